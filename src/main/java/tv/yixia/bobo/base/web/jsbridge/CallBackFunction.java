package tv.yixia.bobo.base.web.jsbridge;

/**
 * The page's callback of one bridge call, kept by its handler.
 */
public interface CallBackFunction {
}
