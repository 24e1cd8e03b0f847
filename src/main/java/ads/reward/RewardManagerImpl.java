package ads.reward;

/**
 * The no-ad AdsManager that ads3.AdManagerProvider starts with and returns while ads are removed: it
 * loads and shows nothing.
 */
public class RewardManagerImpl implements AdsManager {
}
