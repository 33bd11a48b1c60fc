/*
 * Holds layout resource ids as plain static ints. The numbered fields carry fixed literal values.
 * The named fields take their values from the app's generated R class when this class is first
 * loaded.
 */
package app.reminders;

import net.ixlelin.ixlelin.R;

public abstract class LayoutIds {
    /**
     * None of the fields is final, so each is read at run time, and assigning one changes the
     * value for every later reader.
     */
    public static int id7f0c001c = 2131492892;
    public static int id7f0c001d = 2131492893;
    public static int id7f0c001e = 2131492894;
    public static int id7f0c001f = 2131492895;
    public static int id7f0c0020 = 2131492896;
    public static int id7f0c0021 = 2131492897;
    public static int id7f0c0023 = 2131492899;
    public static int id7f0c0024 = 2131492900;
    public static int id7f0c0025 = 2131492901;
    public static int id7f0c002c = 2131492908;
    public static int id7f0c003c = 2131492924;
    public static int id7f0c003d = 2131492925;
    public static int id7f0c003f = 2131492927;
    public static int id7f0c0041 = 2131492929;
    public static int id7f0c0042 = 2131492930;
    public static int id7f0c0044 = 2131492932;
    public static int id7f0c0079 = 2131492985;
    public static int id7f0c0089 = 2131493001;
    public static int id7f0c009a = 2131493018;
    public static int id7f0c009f = 2131493023;
    public static int id7f0c00a2 = 2131493026;
    public static int id7f0c00a3 = 2131493027;
    public static int id7f0c00a4 = 2131493028;
    public static int id7f0c00a5 = 2131493029;

    // Named layouts of this build, kept beside the numeric ids above.
    public static int parentSelectorItem = R.layout.parent_selector_item;

    // Main screen: the list rows and tag chips too.
    public static int drawerScreen = R.layout.main_drawer_screen;
    public static int areaSelectorItem = R.layout.main_area_selector_item;
    public static int listGroupRow = R.layout.main_group_row;
    public static int listItemRow = R.layout.main_item_row;
    public static int tagItem = R.layout.main_tag_item;

    // Quick add (SearchBarBinding).
    public static int searchBar = R.layout.search_bar;

    // Settings: the sign-in dialog, the top-padding row and the wait dialog.
    public static int preferenceSyncLogin = R.layout.sync_login_dialog;
    public static int topPadding = R.layout.preference_top_padding;
    public static int waitDialog = R.layout.wait_dialog;
    // Pairing: the QR reader's screen (SurfaceScreenBinding).
    public static int surfaceScreen = R.layout.pairing_surface_screen;
}
