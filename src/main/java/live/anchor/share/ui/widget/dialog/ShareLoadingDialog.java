package live.anchor.share.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * Spinner shown while a share is being prepared; dismissed by the caller when it is done.
 */
public class ShareLoadingDialog extends Dialog {

    public ShareLoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
