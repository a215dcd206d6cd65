/*
 * Supplies one repository per feature, seventeen in all. ProductionRepositoryFactory implements it
 * with server-backed classes, so callers depend only on these interfaces.
 */
package com.obmebex.app.repositories.resources;

public interface RepositoryFactory {

    SpeakerRepository forSpeaker();

    ExhibitorRepository forExhibitor();

    SurveyRepository forSurvey();

    SummaryRepository forSummary();

    SessionRepository forSession();

    SponsorRepository forSponsor();

    PeopleRepository forPeople();

    LoginRepository forLogin();

    NewsRepository forNews();

    ProfileRepository forProfile();

    ChatRepository forChat();

    SearchRepository forSearch();

    CoupomRepository forCoupom();

    ScoreRepository forScore();

    AskRepository forAsk();

    CategoriesRepository forCategory();

    BeaconsRepository forBeacons();
}
