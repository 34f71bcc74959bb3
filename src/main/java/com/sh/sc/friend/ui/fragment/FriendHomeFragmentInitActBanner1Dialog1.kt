/*
 * Dialog button listener that only dismisses the dialog.
 */
package com.sh.sc.friend.ui.fragment

import android.content.DialogInterface

internal object FriendHomeFragmentInitActBanner1Dialog1 : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
