/*
 * Abstract dialog-delegate base that passes its Fragment and DialogManager straight to the
 * FragmentContextProvider constructor.
 */
package net.fenvinex.android.lastmile.common.base;

import androidx.fragment.app.Fragment;

import net.fenvinex.android.lastmile.common.common.service.DialogManager;

public abstract class BaseDialogDelegate extends ContextProvider.FragmentContextProvider implements ContextProvider {

    public BaseDialogDelegate(Fragment fragment, DialogManager dialogManager) {
        super(fragment, dialogManager);
    }
}
