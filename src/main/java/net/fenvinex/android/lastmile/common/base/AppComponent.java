/*
 * Application component type that adds nothing to CommonComponentProvider.
 */
package net.fenvinex.android.lastmile.common.base;

public interface AppComponent extends CommonComponentProvider {

}
