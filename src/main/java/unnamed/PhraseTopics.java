/*
 * Lists string resource IDs for topic titles in four categories: phrases, words, grammar and
 * conversations, each with twenty entries. The lists hold IDs, not text, so a caller has to
 * resolve them through a context's resources before showing them. The order written here is the
 * order callers get, and it fixes each topic's index.
 */
package unnamed;

import com.melnolin.mesogjuhet.R;

import java.util.Arrays;
import java.util.List;

public abstract class PhraseTopics {
    /**
     * Arrays.asList returns a fixed-size list backed by its array. set works, but add and remove
     * throw UnsupportedOperationException. Because the list sits in a public static field, a set
     * call changes it for every caller.
     */
    public static final List<Integer> phrases = Arrays.asList(R.string.phrases_daily_greetings, R.string.phrases_making_appointments, R.string.phrases_shopping_phrases, R.string.phrases_asking_for_directions, R.string.phrases_phone_conversations, R.string.phrases_ordering_food, R.string.phrases_inviting_to_event, R.string.phrases_checking_into_hotel, R.string.phrases_emergency_situations, R.string.phrases_asking_for_help_store, R.string.phrases_casual_conversation, R.string.phrases_asking_about_time, R.string.phrases_explaining_where_you_are, R.string.phrases_talking_about_work, R.string.phrases_traveling_by_train, R.string.phrases_banking_and_money, R.string.phrases_making_requests, R.string.phrases_talking_about_relationships, R.string.phrases_writing_emails, R.string.phrases_at_the_airport);
    /**
     * The order here fixes each topic's index. Inserting an entry shifts every later one; for
     * example, food and drinks moves from index 2 to 3 if a topic goes in before it.
     */
    public static final List<Integer> words = Arrays.asList(R.string.words_household_objects, R.string.words_nature_outdoors, R.string.words_food_drinks, R.string.words_family_members, R.string.words_transportation_vocabulary, R.string.words_books_literature, R.string.words_school_education, R.string.words_job_related_terms, R.string.words_geographical_features, R.string.words_health_wellness, R.string.words_days_months_seasons, R.string.words_travel_leisure, R.string.words_historical_terms, R.string.words_sports_recreation, R.string.words_music_instruments, R.string.words_entertainment_cinema, R.string.words_furniture_design, R.string.words_technology_gadgets, R.string.words_tools_equipment, R.string.words_clothing_fashion);
    /**
     * With twenty entries in every list, indices 0 through 19 are valid for each category, and
     * index 20 throws IndexOutOfBoundsException.
     */
    public static final List<Integer> grammar = Arrays.asList(R.string.grammar_present_tense_verbs, R.string.grammar_past_tense_verbs, R.string.grammar_noun_articles_genders, R.string.grammar_modal_verbs, R.string.grammar_word_order, R.string.grammar_conjugating_irregular_verbs, R.string.grammar_capitalization_rules, R.string.grammar_personal_pronouns, R.string.grammar_direct_indirect_speech, R.string.grammar_comparative_superlative_adjectives, R.string.grammar_reflexive_verbs, R.string.grammar_sentence_structure_subordinate_clauses, R.string.grammar_negation, R.string.grammar_conjunctions_linking_words, R.string.grammar_adjective_endings_cases, R.string.grammar_prepositions_cases, R.string.grammar_future_tense, R.string.grammar_conjunctive_mood, R.string.grammar_passive_voice, R.string.grammar_separable_inseparable_verbs);
    /**
     * The IDs are ints boxed to Integer, so elements must be compared with equals. Resource IDs
     * are large values outside the small boxed-integer cache, and == on them can be false even
     * when the values match.
     */
    public static final List<Integer> conversations = Arrays.asList(R.string.conversation_talking_about_hobbies, R.string.conversation_cultural_differences, R.string.conversation_job_interviews, R.string.conversation_school_education, R.string.conversation_travel_experiences, R.string.conversation_cars_and_driving, R.string.conversation_talking_about_sports, R.string.conversation_city_life, R.string.conversation_music_concerts, R.string.conversation_talking_about_cooking, R.string.conversation_books_read, R.string.conversation_technology_trends, R.string.conversation_environmental_issues, R.string.conversation_outdoor_activities, R.string.conversation_shopping_preferences, R.string.conversation_discussing_languages, R.string.conversation_current_events_opinions, R.string.conversation_favorite_movies, R.string.conversation_talking_about_family, R.string.conversation_weather);
}
