/*
 * Builds the Explore menu for the current event. createFor picks one private builder per event
 * key, and each builder returns a new ArrayList of ExploreArea entries made by
 * ExploreArea.createExploreArea from a title, a background drawable, a launch intent and a
 * trailing string tag. Most builders first read a JSON categories flag saved in UserPrefs_ and
 * parse it with Gson to choose between the categorised and the plain schedule screen, while
 * congressols7, Digitalks and the default Obmebex builder skip that read. The class holds no
 * state, so the only input shared across calls is that saved flag, which must already be stored
 * before any builder that reads it runs.
 */
package com.obmebex.app.internal.explore;

import android.app.Activity;

import com.google.gson.Gson;
import com.obmebex.app.R;
import com.obmebex.app.api.payloads.HasCategoriesPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.explore.exhibitor.ExhibitorListActivity_;
import com.obmebex.app.internal.explore.news.NewsActivity_;
import com.obmebex.app.internal.explore.schedule.ScheduleActivity_;
import com.obmebex.app.internal.explore.schedule.ScheduleCategoryActivity_;
import com.obmebex.app.internal.explore.speakers.SpeakerListActivity_;
import com.obmebex.app.internal.explore.summary.SummaryListActivity_;

import java.util.ArrayList;
import java.util.List;

import static com.obmebex.app.internal.explore.ExploreArea.createExploreArea;

/**
 * Static-only holder with no fields. Every builder needs a live Activity because each intent is
 * built against it and many titles come from its string resources.
 */
public class AreaCreator {

    /**
     * Picks the Explore menu entries for an event by its API key and returns them in display
     * order. The match is exact and case-sensitive, so "congressoIBAP2019" matches but
     * "congressoibap2019" falls through to the default Obmebex areas. A null apiKey makes the
     * String switch throw a NullPointerException before any list is built. Each call builds a new
     * list and new intents, so callers may change the result freely.
     */
    public static List<ExploreArea> createFor(final String apiKey, final Activity activity) {
        // Each case hands the same Activity to its builder and returns that builder's list
        // directly, so no case falls through to another.
        switch (apiKey) {
            case "obmebex":
                return createObmebexAreas(activity);
            case "digitalks":
                return createDigitalks(activity);
            case "abup2018":
                return createabup2018Areas(activity);
            case "congressols7":
                return createcongressols7Areas(activity);
            case "clinicamedica2019":
                return createclinicamedica2019Areas(activity);
            case "interforensics2019":
                return createinterforensics2019Areas(activity);
            case "congressoIBAP2019":
                return createcongressoIBAP2019Areas(activity);
            case "tecnocarne2019":
                return createtecnocarne2019Areas(activity);
            case "abpi2019":
                return createabpi2019Areas(activity);
            case "fenalaw2019":
                return createfenalaw2019Areas(activity);
        }
        // Unknown keys fall back to the default Obmebex areas
        return createObmebexAreas(activity);
    }

    /**
     * Builds nine entries: the schedule entry, seven menu entries, and a trailing footer. Titles
     * come from the *_title_menu string resources and are uppercased in the device's default
     * locale.
     */
    private static List<ExploreArea> createfenalaw2019Areas(Activity activity) {
        List<ExploreArea> areas = new ArrayList<>();

        // Reads the categories flag stored as a JSON string. Gson returns null for a null or empty
        // string, so getMsg() throws NullPointerException unless the flag was saved before this
        // menu is built.
        UserPrefs_ prefs = new UserPrefs_(activity);
        String savedCategLs = prefs.hasCateg().get();

        HasCategoriesPayload hasCateg = new Gson().fromJson(savedCategLs, HasCategoriesPayload.class);
        // Only this boolean is kept from the parsed payload, and it decides which schedule
        // activity the first entry opens.
        boolean hasLsCategories = hasCateg.getMsg().hasCategories();

        // The title is the same in both branches; only the target activity and the tag change.
        // Example: if the saved payload reports categories, the first entry opens
        // ScheduleCategoryActivity_ tagged "Programação", otherwise it opens ScheduleActivity_
        // tagged "Agenda".
        if (hasLsCategories) {
            areas.add(createExploreArea(activity.getString(R.string.schedule_title_menu).toUpperCase(), R.drawable.schedule_bg, ScheduleCategoryActivity_.intent(activity).get(), "Programação"));
        } else {
            areas.add(createExploreArea(activity.getString(R.string.schedule_title_menu).toUpperCase(), R.drawable.schedule_bg, ScheduleActivity_.intent(activity).get(), "Agenda"));
        }




        areas.add(createExploreArea(activity.getString(R.string.speakers_title_menu).toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Palestrantes"));
        // Exhibitors and sponsors open the same list activity; only the sponsors(true) extra on
        // the next entry sets the two apart.
        areas.add(createExploreArea(activity.getString(R.string.exhibitor_title_menu).toUpperCase(), R.drawable.exhibitors_bg, ExhibitorListActivity_.intent(activity).get(),"Exhibitors"));
        areas.add(createExploreArea(activity.getString(R.string.sponsor_title_menu).toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(),"Sponsors"));
        areas.add(createExploreArea(activity.getString(R.string.webview_title_menu).toUpperCase(), R.drawable.facebook_bg, WebViewActivity_.intent(activity).get(),"News"));
        areas.add(createExploreArea(activity.getString(R.string.google_maps_title_menu).toUpperCase(), R.drawable.google_bg, MapActivity_.intent(activity).get(),"Map"));
        // This entry and the next build identical WebViewCustomActivity_ intents with no extras,
        // so they differ only in title, background and tag ("webview" versus "webview2").
        areas.add(createExploreArea(activity.getString(R.string.webviewcustom_title_menu).toUpperCase(), R.drawable.webview_bg, WebViewCustomActivity_.intent(activity).get(),"webview"));
        areas.add(createExploreArea(activity.getString(R.string.webviewcustom2_title_menu).toUpperCase(), R.drawable.webview_2_bg, WebViewCustomActivity_.intent(activity).get(),"webview2"));



        // The footer is always last, with an empty title and a null intent, so any code that
        // handles a tap on an entry must allow for an entry with no intent.
        areas.add(createExploreArea("", R.drawable.footer_bg, null,"Footer"));

        return areas;
    }

    /**
     * Builds ten entries with no footer: the schedule entry followed by nine resource-titled
     * entries, five of which open WebViewCustomActivity_.
     */
    private static List<ExploreArea> createabpi2019Areas(Activity activity) {
        List<ExploreArea> areas = new ArrayList<>();

        // Same precondition as the other builders that read this flag: a categories flag must
        // already be saved, or parsing yields null and getMsg() throws.
        UserPrefs_ prefs = new UserPrefs_(activity);
        String savedCategLs = prefs.hasCateg().get();

        HasCategoriesPayload hasCateg = new Gson().fromJson(savedCategLs, HasCategoriesPayload.class);
        boolean hasLsCategories = hasCateg.getMsg().hasCategories();

        if (hasLsCategories) {
            areas.add(createExploreArea(activity.getString(R.string.schedule_title_menu).toUpperCase(), R.drawable.schedule_bg, ScheduleCategoryActivity_.intent(activity).get(), "Programação"));
        } else {
            areas.add(createExploreArea(activity.getString(R.string.schedule_title_menu).toUpperCase(), R.drawable.schedule_bg, ScheduleActivity_.intent(activity).get(), "Agenda"));
        }

        areas.add(createExploreArea(activity.getString(R.string.speakers_title_menu).toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Palestrantes"));
        areas.add(createExploreArea(activity.getString(R.string.summary_title_menu).toUpperCase(), R.drawable.summary_bg, SummaryListActivity_.intent(activity).get(), "Summary"));
        // This entry and the next both open MapActivity_ with the same bare intent. They differ
        // only in title, background (map_bg versus google_bg) and tag ("Mapa" versus "Map").
        areas.add(createExploreArea(activity.getString(R.string.map_title_menu).toUpperCase(), R.drawable.map_bg, MapActivity_.intent(activity).get(),"Mapa"));
        areas.add(createExploreArea(activity.getString(R.string.google_maps_title_menu).toUpperCase(), R.drawable.google_bg, MapActivity_.intent(activity).get(),"Map"));
        // These five web entries share the same bare WebViewCustomActivity_ intent and are told
        // apart only by title, background and tag, which run from "webview" up to "webview5".
        areas.add(createExploreArea(activity.getString(R.string.webviewcustom_title_menu).toUpperCase(), R.drawable.webview_bg, WebViewCustomActivity_.intent(activity).get(),"webview"));
        areas.add(createExploreArea(activity.getString(R.string.webviewcustom2_title_menu).toUpperCase(), R.drawable.webview_2_bg, WebViewCustomActivity_.intent(activity).get(),"webview2"));
        areas.add(createExploreArea(activity.getString(R.string.webviewcustom3_title_menu).toUpperCase(), R.drawable.webview_3_bg, WebViewCustomActivity_.intent(activity).get(),"webview3"));
        areas.add(createExploreArea(activity.getString(R.string.webviewcustom4_title_menu).toUpperCase(), R.drawable.webview_4_bg, WebViewCustomActivity_.intent(activity).get(),"webview4"));
        areas.add(createExploreArea(activity.getString(R.string.webviewcustom5_title_menu).toUpperCase(), R.drawable.webview_5_bg, WebViewCustomActivity_.intent(activity).get(),"webview5"));

        return areas;
    }

    /**
     * Builds eight entries: the schedule entry, six resource-titled entries, and the trailing
     * footer. There are no sponsor or summary entries.
     */
    private static List<ExploreArea> createtecnocarne2019Areas(Activity activity) {
        List<ExploreArea> areas = new ArrayList<>();

        // The flag is read and parsed again on every call and is not cached, so a newly saved
        // value shows up the next time the menu is built.
        UserPrefs_ prefs = new UserPrefs_(activity);
        String savedCategLs = prefs.hasCateg().get();

        HasCategoriesPayload hasCateg = new Gson().fromJson(savedCategLs, HasCategoriesPayload.class);
        boolean hasLsCategories = hasCateg.getMsg().hasCategories();

        if (hasLsCategories) {
            areas.add(createExploreArea(activity.getString(R.string.schedule_title_menu).toUpperCase(), R.drawable.schedule_bg, ScheduleCategoryActivity_.intent(activity).get(), "Programação"));
        } else {
            areas.add(createExploreArea(activity.getString(R.string.schedule_title_menu).toUpperCase(), R.drawable.schedule_bg, ScheduleActivity_.intent(activity).get(), "Agenda"));
        }

        areas.add(createExploreArea(activity.getString(R.string.speakers_title_menu).toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Palestrantes"));
        areas.add(createExploreArea(activity.getString(R.string.exhibitor_title_menu).toUpperCase(), R.drawable.exhibitors_bg, ExhibitorListActivity_.intent(activity).get(),"Exhibitors"));
        areas.add(createExploreArea(activity.getString(R.string.webview_title_menu).toUpperCase(), R.drawable.facebook_bg, WebViewActivity_.intent(activity).get(),"News"));
        areas.add(createExploreArea(activity.getString(R.string.google_maps_title_menu).toUpperCase(), R.drawable.google_bg, MapActivity_.intent(activity).get(),"Map"));
        areas.add(createExploreArea(activity.getString(R.string.webviewcustom_title_menu).toUpperCase(), R.drawable.webview_bg, WebViewCustomActivity_.intent(activity).get(),"webview"));
        areas.add(createExploreArea(activity.getString(R.string.webviewcustom2_title_menu).toUpperCase(), R.drawable.webview_2_bg, WebViewCustomActivity_.intent(activity).get(),"webview2"));



        areas.add(createExploreArea("", R.drawable.footer_bg, null,"Footer"));

        return areas;
    }

    /**
     * Builds eight entries: the schedule entry, speakers, summary, exhibitors, sponsors, a social
     * web view and a map, then the footer. There are no WebViewCustomActivity_ entries.
     */
    private static List<ExploreArea> createcongressoIBAP2019Areas(Activity activity) {
        List<ExploreArea> areas = new ArrayList<>();

        // Same categories-flag read as the other event builders, with the same requirement that
        // the flag is already saved.
        UserPrefs_ prefs = new UserPrefs_(activity);
        String savedCategLs = prefs.hasCateg().get();

        HasCategoriesPayload hasCateg = new Gson().fromJson(savedCategLs, HasCategoriesPayload.class);
        boolean hasLsCategories = hasCateg.getMsg().hasCategories();

        if (hasLsCategories) {
            areas.add(createExploreArea(activity.getString(R.string.schedule_title_menu).toUpperCase(), R.drawable.schedule_bg, ScheduleCategoryActivity_.intent(activity).get(), "Programação"));
        } else {
            areas.add(createExploreArea(activity.getString(R.string.schedule_title_menu).toUpperCase(), R.drawable.schedule_bg, ScheduleActivity_.intent(activity).get(), "Agenda"));
        }

        areas.add(createExploreArea(activity.getString(R.string.speakers_title_menu).toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Palestrantes"));
        areas.add(createExploreArea(activity.getString(R.string.summary_title_menu).toUpperCase(), R.drawable.summary_bg, SummaryListActivity_.intent(activity).get(), "Summary"));
        areas.add(createExploreArea(activity.getString(R.string.exhibitor_title_menu).toUpperCase(), R.drawable.exhibitors_bg, ExhibitorListActivity_.intent(activity).get(),"Exhibitors"));
        // The sponsors(true) extra is the only thing that separates this entry's intent from the
        // exhibitors entry above it.
        areas.add(createExploreArea(activity.getString(R.string.sponsor_title_menu).toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(),"Sponsors"));
        areas.add(createExploreArea(activity.getString(R.string.webview_title_menu).toUpperCase(), R.drawable.facebook_bg, WebViewActivity_.intent(activity).get(),"News"));
        areas.add(createExploreArea(activity.getString(R.string.google_maps_title_menu).toUpperCase(), R.drawable.google_bg, MapActivity_.intent(activity).get(),"Map"));



        areas.add(createExploreArea("", R.drawable.footer_bg, null,"Footer"));

        return areas;
    }

    /**
     * Builds twelve entries with hard-coded Portuguese titles instead of string resources, ending
     * in the footer.
     */
    private static List<ExploreArea> createinterforensics2019Areas(Activity activity) {
        List<ExploreArea> areas = new ArrayList<>();

        // The flag must already be stored; a null or empty value makes the parse return null and
        // getMsg() throw.
        UserPrefs_ prefs = new UserPrefs_(activity);
        String savedCategLs = prefs.hasCateg().get();

        HasCategoriesPayload hasCateg = new Gson().fromJson(savedCategLs, HasCategoriesPayload.class);
        boolean hasLsCategories = hasCateg.getMsg().hasCategories();

        // Both branches uppercase the same literal title, so the label never changes; only the
        // activity and the tag follow the categories flag.
        if (hasLsCategories) {
            areas.add(createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleCategoryActivity_.intent(activity).get(), "Programação"));
        } else {
            areas.add(createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleActivity_.intent(activity).get(), "Agenda"));
        }

        areas.add(createExploreArea("Palestrantes".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Palestrantes"));
        // Embedded "\n" characters make two-line labels. Uppercasing keeps the newline and maps
        // accented letters, so "Trabalhos\nCientíficos" becomes "TRABALHOS\nCIENTÍFICOS".
        areas.add(createExploreArea("Trabalhos\nCientíficos".toUpperCase(), R.drawable.summary_bg, SummaryListActivity_.intent(activity).get(), "Summary"));
        areas.add(createExploreArea("Expositores".toUpperCase(), R.drawable.exhibitors_bg, ExhibitorListActivity_.intent(activity).get(),"Exhibitors"));


        areas.add(createExploreArea("Alianças\nEstratégicas".toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(),"Sponsors"));
        // Two entries in this list open MapActivity_ with identical intents: this one tagged
        // "Mapa" and the "Como chegar" entry below tagged "Map".
        areas.add(createExploreArea("Mapa do Evento".toUpperCase(), R.drawable.map_bg, MapActivity_.intent(activity).get(),"Mapa"));
        // This entry and the social-media entry below share the tag "News" but open different
        // activities (NewsActivity_ and WebViewActivity_), so the tag is not unique within this
        // list.
        areas.add(createExploreArea("Minicursos e\neventos satélites".toUpperCase(), R.drawable.news_bg, NewsActivity_.intent(activity).get(),"News"));



        areas.add(createExploreArea("Curta nossas\nredes sociais".toUpperCase(), R.drawable.facebook_bg, WebViewActivity_.intent(activity).get(),"News"));
        areas.add(createExploreArea("Como chegar\nna Interforensics".toUpperCase(), R.drawable.google_bg, MapActivity_.intent(activity).get(),"Map"));
        // The two hotel and useful-info entries share the same bare WebViewCustomActivity_ intent
        // and differ only in background and tag.
        areas.add(createExploreArea("Hotéis Oficiais".toUpperCase(), R.drawable.webview_bg, WebViewCustomActivity_.intent(activity).get(),"webview"));
        areas.add(createExploreArea("Informações Úteis".toUpperCase(), R.drawable.webview_2_bg, WebViewCustomActivity_.intent(activity).get(),"webview2"));




        // The footer entry is last, with an empty title and a null intent, as in the other lists
        // that add one.
        areas.add(createExploreArea("", R.drawable.footer_bg, null,"Footer"));

        return areas;
    }

    /**
     * Builds nine entries with no footer. Apart from the schedule entry, titles come from the
     * *_title resources rather than the *_title_menu resources used by the fenalaw, abpi and
     * tecnocarne builders.
     */
    private static List<ExploreArea> createclinicamedica2019Areas(Activity activity) {
        List<ExploreArea> areas = new ArrayList<>();

        // Same categories-flag read and precondition as the other event builders.
        UserPrefs_ prefs = new UserPrefs_(activity);
        String savedCategLs = prefs.hasCateg().get();

        HasCategoriesPayload hasCateg = new Gson().fromJson(savedCategLs, HasCategoriesPayload.class);
            boolean hasLsCategories = hasCateg.getMsg().hasCategories();

        if (hasLsCategories) {
            // The schedule title is a literal, while every later title in this list comes from a
            // resource, so this label is not translated by resources.
            areas.add(createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleCategoryActivity_.intent(activity).get(), "Programação"));
        } else {
            areas.add(createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleActivity_.intent(activity).get(), "Agenda"));
        }

        areas.add(createExploreArea(activity.getString(R.string.speakers_title).toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Palestrantes"));
        areas.add(createExploreArea(activity.getString(R.string.summary_title).toUpperCase(), R.drawable.summary_bg, SummaryListActivity_.intent(activity).get(), "Summary"));
        areas.add(createExploreArea(activity.getString(R.string.exhibitor_title).toUpperCase(), R.drawable.exhibitors_bg, ExhibitorListActivity_.intent(activity).get(),"Exhibitors"));
        areas.add(createExploreArea(activity.getString(R.string.sponsor_title).toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(),"Sponsors"));
        areas.add(createExploreArea(activity.getString(R.string.map_title).toUpperCase(), R.drawable.map_bg, MapActivity_.intent(activity).get(),"Mapa"));
        areas.add(createExploreArea(activity.getString(R.string.webview_title).toUpperCase(), R.drawable.facebook_bg, WebViewActivity_.intent(activity).get(),"News"));
        areas.add(createExploreArea(activity.getString(R.string.google_maps_title).toUpperCase(), R.drawable.google_bg, MapActivity_.intent(activity).get(),"Map"));
        areas.add(createExploreArea(activity.getString(R.string.webviewcustom_title).toUpperCase(), R.drawable.webview_bg, WebViewCustomActivity_.intent(activity).get(),"webview"));



        return areas;
    }

    /**
     * Builds ten entries with literal titles and no footer. This is the only event list with no
     * speakers entry, and its summary entry is labelled "Downloads".
     */
    private static List<ExploreArea> createabup2018Areas(Activity activity) {
        List<ExploreArea> areas = new ArrayList<>();


        // The saved categories flag must exist here too, or the parse returns null and getMsg()
        // throws.
        UserPrefs_ prefs = new UserPrefs_(activity);
        String savedCategLs = prefs.hasCateg().get();

        HasCategoriesPayload hasCateg = new Gson().fromJson(savedCategLs, HasCategoriesPayload.class);
            boolean hasLsCategories = hasCateg.getMsg().hasCategories();

        if (hasLsCategories) {
            areas.add(createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleCategoryActivity_.intent(activity).get(), "Programação"));
        } else {
            areas.add(createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleActivity_.intent(activity).get(), "Agenda"));
        }

        areas.add(createExploreArea("Downloads".toUpperCase(), R.drawable.summary_bg, SummaryListActivity_.intent(activity).get(), "Summary"));
        areas.add(createExploreArea("Expositores".toUpperCase(), R.drawable.exhibitors_bg, ExhibitorListActivity_.intent(activity).get(),"Exhibitors"));
        areas.add(createExploreArea("Parceiros".toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(),"Sponsors"));
        // "Mapa da Feira" and "Como Chegar" both open MapActivity_ with identical intents and are
        // told apart only by background and tag.
        areas.add(createExploreArea("Mapa da Feira".toUpperCase(), R.drawable.map_bg, MapActivity_.intent(activity).get(),"Mapa"));
        areas.add(createExploreArea("Facebook".toUpperCase(), R.drawable.facebook_bg, WebViewActivity_.intent(activity).get(),"News"));
        areas.add(createExploreArea("Como Chegar".toUpperCase(), R.drawable.google_bg, MapActivity_.intent(activity).get(),"Map"));
        // The three web entries from here on use the same bare WebViewCustomActivity_ intent,
        // tagged "webview", "webview2" and "webview3".
        areas.add(createExploreArea("Site Do Evento".toUpperCase(), R.drawable.webview_bg, WebViewCustomActivity_.intent(activity).get(),"webview"));
        areas.add(createExploreArea("Credenciamento".toUpperCase(), R.drawable.webview_2_bg, WebViewCustomActivity_.intent(activity).get(),"webview2"));
        areas.add(createExploreArea("Vídeos".toUpperCase(), R.drawable.webview_3_bg, WebViewCustomActivity_.intent(activity).get(),"webview3"));


        return areas;
    }

    /**
     * Builds nine entries with literal titles and no footer. It does not read the categories flag,
     * so its schedule entry always opens ScheduleCategoryActivity_ whatever is saved in
     * UserPrefs_.
     */
    private static List<ExploreArea> createcongressols7Areas(Activity activity) {
        List<ExploreArea> areas = new ArrayList<>();




        // Because no preference is read, this builder works even when no categories flag has been
        // saved, unlike the builders that parse it.
        areas.add(createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleCategoryActivity_.intent(activity).get(), "Programação"));
        areas.add(createExploreArea("Palestrantes".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(), "Palestrantes"));
        areas.add(createExploreArea("Downloads".toUpperCase(), R.drawable.summary_bg, SummaryListActivity_.intent(activity).get(), "Summary"));
        areas.add(createExploreArea("Expositores".toUpperCase(), R.drawable.exhibitors_bg, ExhibitorListActivity_.intent(activity).get(),"Exhibitors"));
        areas.add(createExploreArea("Patrocinadores".toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(),"Sponsors"));
        areas.add(createExploreArea("Como chegar".toUpperCase(), R.drawable.google_bg, MapActivity_.intent(activity).get(),"Map"));
        // These three web entries build identical WebViewCustomActivity_ intents and differ only
        // in title, background and tag.
        areas.add(createExploreArea("Área de Exposição".toUpperCase(), R.drawable.webview_bg, WebViewCustomActivity_.intent(activity).get(),"webview"));
        areas.add(createExploreArea("Site / Inscrições".toUpperCase(), R.drawable.webview_2_bg, WebViewCustomActivity_.intent(activity).get(),"webview2"));
        areas.add(createExploreArea("Congresso News".toUpperCase(), R.drawable.webview_3_bg, WebViewCustomActivity_.intent(activity).get(),"webview3"));



        return areas;
    }

    /**
     * Builds six entries with no preference read and no footer. It is the only list whose tags use
     * "Speakers" for the speakers entry alongside uppercased titles.
     */
    private static List<ExploreArea> createDigitalks(Activity activity) {
        List<ExploreArea> areas = new ArrayList<>();
        // The schedule entry always opens the plain ScheduleActivity_ here, not the categorised
        // screen.
        areas.add(createExploreArea("Programação".toUpperCase(), R.drawable.schedule_bg, ScheduleActivity_.intent(activity).get(),"Agenda"));
        areas.add(createExploreArea("Palestrantes".toUpperCase(), R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(),"Speakers"));
        // Passes sponsors(false) explicitly, while other builders leave the extra unset for their
        // exhibitor entries. The shown code does not reveal whether the two forms behave
        // differently.
        areas.add(createExploreArea("Business Room".toUpperCase(), R.drawable.exhibitors_bg, ExhibitorListActivity_.intent(activity).sponsors(false).get(),"Exhibitors"));
        areas.add(createExploreArea("Patrocinadores".toUpperCase(), R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(),"Sponsors"));
        areas.add(createExploreArea("Mapa".toUpperCase(), R.drawable.map_bg, MapActivity_.intent(activity).get(),"Map"));
        areas.add(createExploreArea("Notícias".toUpperCase(), R.drawable.news_bg, NewsActivity_.intent(activity).get(),"News"));
        return areas;
    }

    /**
     * Default list, used both for the "obmebex" key and for any key not matched in createFor. It
     * builds six entries without reading preferences.
     */
    private static List<ExploreArea> createObmebexAreas(Activity activity) {
        List<ExploreArea> areas = new ArrayList<>();
        // Titles here are not uppercased, unlike every other builder, so they appear in the case
        // they are written. The schedule entry opens ScheduleCategoryActivity_ but carries the tag
        // "Agenda".
        areas.add(createExploreArea("Programação", R.drawable.schedule_bg, ScheduleCategoryActivity_.intent(activity).get(),"Agenda"));
        areas.add(createExploreArea("Palestrantes", R.drawable.speakers_bg, SpeakerListActivity_.intent(activity).get(),"Speakers"));
        areas.add(createExploreArea("Expositores", R.drawable.exhibitors_bg, ExhibitorListActivity_.intent(activity).get(),"Exhibitors"));
        areas.add(createExploreArea("Patrocinadores", R.drawable.sponsors_bg, ExhibitorListActivity_.intent(activity).sponsors(true).get(),"Sponsors"));
        // The order differs from Digitalks: news comes before the map, so any code that relies on
        // entry positions sees different indices in these two lists.
        areas.add(createExploreArea("Notícias", R.drawable.news_bg, NewsActivity_.intent(activity).get(),"News"));
        areas.add(createExploreArea("Mapa", R.drawable.map_bg, MapActivity_.intent(activity).get(),"Map"));

        return areas;
    }
}
