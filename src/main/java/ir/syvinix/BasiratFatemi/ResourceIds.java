/*
 * Holds fixed tables of view ids taken from R.id, grouped into four public static arrays. Callers
 * can loop over a group of related views or pick one view by its position in the group. Each array
 * is created once, when the class loads.
 */
package ir.syvinix.BasiratFatemi;

public final class ResourceIds {

    /**
     * Ids of the bar views. Reordering the entries changes which id each index returns.
     */
    public static final int[] barIds = new int[]{
            R.id.bar_speech,
            R.id.bar_book,
            R.id.bar_font_big,
            R.id.bar_font_small,
            R.id.bar_note,
            R.id.bar_setting,
            R.id.bar_back,
            R.id.bar_index,
            R.id.bar_dasitan,
            R.id.bar_search,
            R.id.bar_home,
            R.id.bar_help,
            R.id.bar_about
    };

    /**
     * Ids of the dashboard views, in a fixed order.
     */
    public static final int[] dashboardIds = new int[]{
            R.id.dash_note,
            R.id.dash_fehrest,
            R.id.dash_store,
            R.id.dash_help,
            R.id.dash_update,
            R.id.dash_database,
            R.id.dash_about,
            R.id.dash_go_to_ketab
    };

    /**
     * Fifteen font color item ids, so valid indexes run from 0 to 14.
     */
    public static final int[] fontColorIds = new int[]{
            R.id.item_font_color_black,
            R.id.item_font_color_brown_dark,
            R.id.item_font_color_blue_dark,
            R.id.item_font_color_dark_0,
            R.id.item_font_color_red_0,
            R.id.item_font_color_purple_0,
            R.id.item_font_color_cyan_0,
            R.id.item_font_color_green_0,
            R.id.item_font_color_dark_1,
            R.id.item_font_color_red_1,
            R.id.item_font_color_purple_1,
            R.id.item_font_color_cyan_1,
            R.id.item_font_color_green_1,
            R.id.item_font_color_dark_2,
            R.id.item_font_color_white
    };

    /**
     * Three from_dashboard view ids, so valid indexes are 0 to 2.
     */
    public static final int[] fromDashboardIds = new int[]{
            R.id.from_dashboard_gallery,
            R.id.from_dashboard_zoobin,
            R.id.from_dashboard_fehrest_ketabkhane
    };
}
