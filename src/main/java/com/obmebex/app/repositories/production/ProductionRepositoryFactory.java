/*
 * Factory that binds each of the seventeen repository interfaces to its server-backed
 * implementation. Every accessor builds a new instance on each call, so nothing is cached or
 * shared between callers. The score, search, session, speaker, sponsor and summary repositories
 * keep no fields. Where they need the login token, they read it from user preferences per request,
 * so separate instances behave the same.
 */
package com.obmebex.app.repositories.production;

import com.obmebex.app.repositories.resources.AskRepository;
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

/**
 * The repositories that call the event server.
 */
public class ProductionRepositoryFactory implements RepositoryFactory {

    /**
     * A new repository per call; since it holds no state, a caller may keep one or ask again
     * without any difference.
     */
    @Override
    public SpeakerRepository forSpeaker() {
        return new ProductionSpeakerRepository();
    }

    @Override
    public ExhibitorRepository forExhibitor() {
        return new ProductionExhibitorRepository();
    }

    @Override
    public SurveyRepository forSurvey() {
        // Surveys are served by ProductionGetSurveyRepository, whose name does not follow the
        // interface name.
        return new ProductionGetSurveyRepository();
    }

    @Override
    public SummaryRepository forSummary() {
        return new ProductionSummaryRepository();
    }

    @Override
    public SessionRepository forSession() {
        return new ProductionSessionRepository();
    }

    @Override
    public SponsorRepository forSponsor() {
        // Sponsors get their own repository, although ProductionSponsorRepository returns
        // Exhibitor values and reads details through the exhibitor details call.
        return new ProductionSponsorRepository();
    }

    @Override
    public PeopleRepository forPeople() {
        return new ProductionPeopleRepository();
    }

    @Override
    public LoginRepository forLogin() {
        return new ProductionLoginRepository();
    }

    @Override
    public NewsRepository forNews() {
        return new ProductionNewsRepository();
    }

    @Override
    public ProfileRepository forProfile() {
        return new ProductionProfileRepository();
    }

    @Override
    public ChatRepository forChat() {
        return new ProductionChatRepository();
    }

    @Override
    public SearchRepository forSearch() {
        return new ProductionSearchRepository();
    }

    @Override
    public CoupomRepository forCoupom() {
        // Coupons go to ProductionGetCoupomRepository, the other class whose name does not follow
        // its interface.
        return new ProductionGetCoupomRepository();
    }

    @Override
    public ScoreRepository forScore() {
        return new ProductionScoreRepository();
    }

    @Override
    public AskRepository forAsk() {
        return new ProductionAskRepository();
    }

    @Override
    public CategoriesRepository forCategory() {
        return new ProductionCategoriesRepository();
    }

    @Override
    public BeaconsRepository forBeacons() {
        return new ProductionBeaconsRepository();
    }
}
