/*
 * Counts down, rewriting the skip label with the whole seconds left on each tick, and calls the
 * finish callback once the time runs out.
 */
package ad;

import android.os.CountDownTimer;
import android.widget.TextView;

public class SkipCountDownTimer extends CountDownTimer{

    public interface FinishCallback{
        public void onCountdownFinish();
    }

    FinishCallback finishListener;
    TextView skipText;

    public SkipCountDownTimer(TextView skipText, FinishCallback finishListener, long millisInFuture, long countdownInterval) {
        super(millisInFuture, countdownInterval);
        this.skipText = skipText;
        this.finishListener = finishListener;
    }

    @Override
    public void onFinish() {
        finishListener.onCountdownFinish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if(skipText != null){
            // Integer division floors the value, so 4999 ms left shows 4.
            skipText.setText("跳过(" + millisUntilFinished / 1000 + ")");
        }
    }

}
