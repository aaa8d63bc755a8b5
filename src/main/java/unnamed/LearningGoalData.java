/*
 * Fixed static lists of proficiency-level keys and learning goals. Each LearningGoal pairs an
 * English label with a string resource id. Arrays.asList gives fixed-size lists: set can replace
 * elements, but add or remove throws UnsupportedOperationException.
 */
package unnamed;

import com.melnolin.mesogjuhet.Model.LearningGoal;
import com.melnolin.mesogjuhet.R;

import java.util.List;

import java.util.Arrays;

public abstract class LearningGoalData {
    /**
     * The four keys are ordered from beginner to advanced, so an index gives a level's rank.
     */
    public static final List<String> levelKeys = Arrays.asList("level_beginner", "level_elementary", "level_intermediate", "level_advanced");
    /**
     * Fifteen goals, kept in declaration order. The two conversation-related entries have
     * different labels and resources.
     */
    public static final List<LearningGoal> learningGoals = Arrays.asList(
            new LearningGoal("Improve Conversation Skills",
                    R.string.goal_conversation),
            new LearningGoal("Expand Vocabulary",
                    R.string.goal_vocabulary),
            new LearningGoal("Understand Native Speakers",
                    R.string.goal_comprehension),
            new LearningGoal("Improve Pronunciation",
                    R.string.goal_pronunciation),
            new LearningGoal("Prepare for Travel",
                    R.string.goal_travel),
            new LearningGoal("Achieve a Certification",
                    R.string.goal_certification),
            new LearningGoal("Enhance Reading Skills",
                    R.string.goal_reading),
            new LearningGoal("Improve Writing Skills",
                    R.string.goal_writing),
            new LearningGoal("Cultural Understanding",
                    R.string.goal_culture),
            new LearningGoal("Boost Career Opportunities",
                    R.string.goal_career),
            new LearningGoal("Improve Listening Skills",
                    R.string.goal_listening),
            new LearningGoal("Practice Daily",
                    R.string.goal_daily_practice),
            new LearningGoal("Learn Essential Phrases",
                    R.string.goal_phrases),
            new LearningGoal("Master Grammar",
                    R.string.goal_grammar),
            new LearningGoal("Participate in Conversations",
                    R.string.goal_conversation_practice)
    );
}
