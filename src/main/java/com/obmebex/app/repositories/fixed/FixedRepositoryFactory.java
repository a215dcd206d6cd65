/*
 * Implements RepositoryFactory by handing out the fixed sample repositories of this package, one
 * per method. Each call constructs a new instance, and nothing is cached or shared between calls.
 * Swapping this factory in replaces every repository at once.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.repositories.resources.BeaconsRepository;
import com.obmebex.app.repositories.resources.CategoriesRepository;
import com.obmebex.app.repositories.resources.ChatRepository;
import com.obmebex.app.repositories.resources.CoupomRepository;
import com.obmebex.app.repositories.resources.ExhibitorRepository;
import com.obmebex.app.repositories.resources.LoginRepository;
import com.obmebex.app.repositories.resources.NewsRepository;
import com.obmebex.app.repositories.resources.PeopleRepository;
import com.obmebex.app.repositories.resources.ProfileRepository;
import com.obmebex.app.repositories.resources.RepositoryFactory;
import com.obmebex.app.repositories.resources.ScoreRepository;
import com.obmebex.app.repositories.resources.SearchRepository;
import com.obmebex.app.repositories.resources.SessionRepository;
import com.obmebex.app.repositories.resources.SpeakerRepository;
import com.obmebex.app.repositories.resources.SponsorRepository;
import com.obmebex.app.repositories.resources.SummaryRepository;
import com.obmebex.app.repositories.resources.SurveyRepository;

public class FixedRepositoryFactory implements RepositoryFactory {

    @Override
    public SpeakerRepository forSpeaker() {
        return new FixedSpeakerRepository();
    }

    @Override
    public ExhibitorRepository forExhibitor() {
        return new FixedExhibitorRepository();
    }

    @Override
    public SurveyRepository forSurvey() {
        return new FixedSurveyRepository();
    }

    @Override
    public SummaryRepository forSummary() {
        return new FixedSummaryRepository();
    }

    @Override
    public SessionRepository forSession() {
        return new FixedSessionRepository();
    }

    @Override
    public SponsorRepository forSponsor() {
        return new FixedSponsorRepository();
    }

    @Override
    public PeopleRepository forPeople() {
        // People lists from this repository contain only copies of one sample person.
        return new FixedPeopleRepository();
    }

    /**
     * Login calls on this repository return false, 0, null or fixed error payloads.
     */
    @Override
    public LoginRepository forLogin() {
        return new FixedLoginRepository();
    }

    @Override
    public NewsRepository forNews() {
        return new FixedNewsRepository();
    }

    @Override
    public ProfileRepository forProfile() {
        return new FixedProfileRepository();
    }

    @Override
    public ChatRepository forChat() {
        // Messages always report as sent, while the chat token list is null.
        return new FixedChatRepository();
    }

    @Override
    public SearchRepository forSearch() {
        return new FixedSearchRepository();
    }

    @Override
    public CoupomRepository forCoupom() {
        return new FixedCoupomRepository();
    }

    @Override
    public ScoreRepository forScore() {
        return new FixedScoreRepository();
    }

    /**
     * Declares the concrete FixedAskRepository as its return type. Java allows this as a covariant
     * override of the interface method.
     */
    @Override
    public FixedAskRepository forAsk() {
        return new FixedAskRepository();
    }

    @Override
    public CategoriesRepository forCategory() {
        return new FixedCategoriesRepository();
    }

    @Override
    public BeaconsRepository forBeacons() {
        return new FixedBeaconsRepository();
    }
}
