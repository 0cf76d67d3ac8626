package drawer;

import android.app.Activity;

import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The dashboard's navigation drawer toggle: ties the drawer to the toolbar's home button, with the
 * dashboard's open and close descriptions.
 */
public class DashboardDrawerToggle extends ActionBarDrawerToggle {

    public DashboardDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
                                 @StringRes int openDrawerContentDescRes,
                                 @StringRes int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
    }
}
