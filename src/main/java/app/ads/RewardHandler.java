package app.ads;

/**
 * Created once in MA.onCreate and kept in GameContext.rewardHandler; nothing reads it.
 */
public class RewardHandler {
}
