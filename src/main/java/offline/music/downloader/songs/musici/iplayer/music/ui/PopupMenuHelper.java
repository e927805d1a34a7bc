/*
 * Creates support-library popup menus that show item icons. forceMenuIconsVisible reaches the
 * support MenuBuilder's non-public setOptionalIconsVisible through reflection. Any failure, such
 * as a missing class or method, is printed, and the menu keeps its default look without icons.
 */
package offline.music.downloader.songs.musici.iplayer.music.ui;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.View;

import java.lang.reflect.Method;

public class PopupMenuHelper
{

    public PopupMenuHelper()
    {
    }

    public static PopupMenu createPopupMenu(Context context, View view)
    {
        PopupMenu popupmenu = new PopupMenu(context, view);
        forceMenuIconsVisible(popupmenu.getMenu(), true);
        return popupmenu;
    }

    public static void forceMenuIconsVisible(Menu menu, boolean flag)
    {
        try
        {
            Method method = Class.forName("android.support.v7.view.menu.MenuBuilder").getDeclaredMethod("setOptionalIconsVisible", new Class[] {Boolean.TYPE});
            method.setAccessible(true);
            method.invoke(menu, new Object[] {
                Boolean.valueOf(flag)
            });
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
