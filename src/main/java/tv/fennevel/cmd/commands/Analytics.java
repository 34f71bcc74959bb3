/*
 * Command that, given "shake" as its first parameter in any letter case, calls setCanShake(true)
 * on the DogCat singleton and shows a toast. Other input does nothing.
 */
package tv.fennevel.cmd.commands;

import androidx.annotation.Keep;

import com.cydezo.lib.util.ToastUtils;

import lib.cmd.core.Command;

import tv.fennevel.analytics.DogCat;

//测试命令
@Keep
public class Analytics implements Command {

    private String[] params;

    private static final String PARAM = "shake";

    public Analytics(String... params) {
        this.params = params;
    }

    @Override
    public void exec() {
        // An absent or empty parameter list is ignored.
        if (params == null || params.length <= 0) {
            return;
        }
        if (PARAM.equalsIgnoreCase(params[0])) {
            DogCat.getInstance().setCanShake(true);
            ToastUtils.showNormal("摇一摇打开超级无敌埋点");
        }
    }
}
