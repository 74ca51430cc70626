package ad;

/**
 * The app's listener of an api2 splash ad (AdRequest2.loadSplash); SplashAdHandler calls it.
 */
public interface SplashAdListener extends AdInteractionListener {
}
