/*
 * Opens the red packet rank web page and the share panel, and fills analytics models for the rank
 * page. showRankDialog logs event 3603 with RankPageLeaveEvent right after showing the dialog. It
 * also passes the dialog a callback that logs RankPageViewEvent. Through the two fill methods,
 * those events set the action to "view" and "leave" respectively.
 */
package com.cydezo.biz.redpacket.helper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.cydezo.biz.live.R;
import com.cydezo.biz.redpacket.fragment.RedPacketRankWebDialog;
import com.cydezo.biz.sharepanel.dialog.ShareDialog;
import com.cydezo.biz.sharepanel.util.ShareContentHelper;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.ushare.ShareContent;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;

public class RedPacketRankHelper {

  public static void showRankDialog(@NonNull FragmentManager fm) {
    RedPacketRankWebDialog.showDialog(WebLinks.H5Urls.HONGBAO_RANK_URL, fm, () -> {
      DogCat.getInstance().trackById(3603, RankPageViewEvent.INSTANCE);
    });
    DogCat.getInstance().trackById(3603, RankPageLeaveEvent.INSTANCE);
  }

  public static void showShareDialog(Context context, String nickName, @NonNull FragmentManager fm) {
    ShareContent shareContent = ShareContentHelper.createShareParams(
            context.getString(R.string.biz_redpacket_share_title),
            String.format(context.getString(R.string.biz_redpacket_share_discription), nickName),
            WebLinks.H5Urls.HONGBAO_LAND_URL,
            null,
            R.drawable.logo);
    // Reuses a dialog already tagged "shareDialog". A dialog found this way keeps its earlier
    // content, because the new shareContent only goes into a newly built dialog.
    ShareDialog shareDialog = (ShareDialog) fm.findFragmentByTag("shareDialog");
    if (shareDialog == null) {
      shareDialog = new ShareDialog.Builder().setShareParams(shareContent).build();
    }
    if (!shareDialog.isAdded()) {
      shareDialog.show(fm, "shareDialog");
      // Commits the show at once, so a quick second tap finds the dialog already added and does
      // not show it again.
      fm.executePendingTransactions();
    }
  }

  static LogEventModel fillViewEvent(LogEventModel model) {
    model.a = "view";
    model.url = "m.live.example/page/redpacket_rank";
    return model;
  }

  static LogEventModel fillLeaveEvent(LogEventModel model) {
    model.a = "leave";
    model.url = "m.live.example/page/redpacket_rank";
    return model;
  }
}
