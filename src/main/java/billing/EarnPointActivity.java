package billing;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.ss.berris.terminal.TerminalActivity;

/** Hosts the earn-points screen: a TerminalActivity of its own. */
public class EarnPointActivity extends TerminalActivity {

    public static void start(Context context, Class<? extends Fragment> fragment, Bundle args, int flags) {
        start(context, EarnPointActivity.class, fragment, args, flags);
    }
}
