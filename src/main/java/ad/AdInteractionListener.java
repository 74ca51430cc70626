package ad;

import apimodel.ApiError;

import java.util.Map;

/**
 * The callbacks of a splash ad: shown, clicked, exposed, dismissed, an error, the landing page's
 * close-time report, a download error, and whether to ask the user before download and install.
 */
public interface AdInteractionListener {

    void onAdShow();

    void onAdClicked();

    void onAdExposure();

    void onAdDismissed();

    /**
     * AdLoader.notifyError delivers this through the main handler, never on the calling thread.
     */
    void onAdError(ApiError error);

    /**
     * The map holds named numeric values reported when the landing page closes.
     */
    void onReport(Map<String, Long> extras);

    void onDownloadError(ApiError error);

    boolean shouldConfirmDownload();

    boolean shouldConfirmInstall();
}
