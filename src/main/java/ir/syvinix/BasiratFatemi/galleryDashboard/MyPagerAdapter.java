/*
 * Supplies the seven pages of the gallery dashboard's ViewPager and also listens to its scrolling.
 * getItem makes a Page fragment that holds only its position. Page.onCreateView builds that
 * entry's image button, stores it in the shared pages array and scales it at once. A click on the
 * button calls back into open. onPageScrolled rescales every stored view by its distance from the
 * scroll point. Page depends on the host GalleryDashboardActivity exposing pagerAdapter and
 * viewPager.
 */
package ir.syvinix.BasiratFatemi.galleryDashboard;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.syvinix.BasiratFatemi.R;
import ir.syvinix.BasiratFatemi.activities.FehrestActivity;
import ir.syvinix.BasiratFatemi.activities.GalleryActivity;
import ir.syvinix.BasiratFatemi.activities.LibraryActivity;
import ir.syvinix.BasiratFatemi.activities.SearchActivity;
import ir.syvinix.BasiratFatemi.activities.ShowTextActivity;
import ir.syvinix.BasiratFatemi.activities.SoundActivity;
import ir.syvinix.BasiratFatemi.dashboards.GalleryDashboardActivity;
import ir.syvinix.BasiratFatemi.dashboards.ListDashboardActivity;
import ir.syvinix.BasiratFatemi.others.BookDatabase;
import ir.syvinix.BasiratFatemi.others.TextNormalizer;
import ir.syvinix.BasiratFatemi.others.WordButton;

/**
 * Pages of the gallery dashboard: the same entries as the list dashboard. The centred
 * page is drawn at full size, its neighbours smaller.
 */
public final class MyPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * Index i is the page at position i, the case i in open, and the i-th word of
     * R.array.dashboard_words, so reordering one means reordering all three.
     */
    static final int[] imageIds = {R.drawable.btn_content, R.drawable.btn_sounds, R.drawable.btn_gallery,
            R.drawable.btn_search, R.drawable.btn_store, R.drawable.btn_send_message, R.drawable.btn_about};

    final GalleryDashboardActivity activity;
    /**
     * Page views by position, written by Page.onCreateView; a slot stays null until its page is
     * made, and onPageScrolled skips it.
     */
    final View[] pages = new View[imageIds.length];

    public MyPagerAdapter(GalleryDashboardActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // Only the position travels in the arguments; onCreateView and onClick both read it back.
        Page page = new Page();
        Bundle args = new Bundle();
        args.putInt("position", position);
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        for (int i = 0; i < pages.length; i++) {
            if (pages[i] != null) {
                // Scale drops 0.4 per page of distance, floored at 0.6. At position 2 with offset
                // 0.5, pages 2 and 3 are 0.5 away and get 0.8, while page 4 is 1.5 away, gives 0.4
                // and is raised to 0.6. When the pager rests, the centred page is 1 and the others
                // are 0.6.
                float scale = Math.max(0.6f, 1 - 0.4f * Math.abs(i - (position + positionOffset)));
                pages[i].setScaleX(scale);
                pages[i].setScaleY(scale);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Opens the screen of the entry at position
     */
    final void open(int position) {
        switch (position) {
            case 0:
                // isEnabled reads the library-mode setting. When it is off, contents opens the
                // index of entry 1.
                if (new TextNormalizer(activity).isEnabled()) {
                    // The constructor opens the static database that getChildren queries, so it
                    // must run first even though the object is dropped.
                    new BookDatabase(activity);
                    Cursor books = BookDatabase.getChildren(1);
                    int count = books.getCount();
                    books.close();
                    // Six or fewer children of entry 1 open the library; with seven or more only
                    // the book_extra message shows.
                    if (count <= 6) {
                        activity.startActivity(new Intent(activity, LibraryActivity.class));
                    } else {
                        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.book_extra), Toast.LENGTH_LONG).show();
                    }
                } else {
                    activity.startActivity(new Intent(activity, FehrestActivity.class).putExtra("id", "1"));
                }
                break;
            case 1:
                activity.startActivity(new Intent(activity, SoundActivity.class));
                break;
            case 2:
                activity.startActivity(new Intent(activity, GalleryActivity.class));
                break;
            case 3:
                activity.startActivity(new Intent(activity, SearchActivity.class));
                break;
            case 4:
                // Without a network a title-less dialog shows not_connection instead of the view
                // intent, and it closes on an outside touch.
                if (ListDashboardActivity.getNetworkType(activity) == ListDashboardActivity.TYPE_NONE) {
                    Dialog dialog = new Dialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.update_description);
                    TextView descriptionView = (TextView) dialog.findViewById(R.id.update_description);
                    descriptionView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "font/" + "BZarBd.ttf"));
                    descriptionView.setText(activity.getString(R.string.not_connection));
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(true);
                } else {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("bazaar://collection?slug=by_author&aid=sample-publisher")));
                }
                break;
            case 5:
                // show opens the mail composer to the feedback address rather than a screen.
                new TextNormalizer(activity).show();
                break;
            case 6:
                // id -1 with the about title makes ShowTextActivity show the about text.
                activity.startActivity(new Intent(activity, ShowTextActivity.class)
                        .putExtra("id", -1)
                        .putExtra("title", activity.getString(R.string.about)));
                break;
        }
    }

    /**
     * One page: the entry's image, item_size_gallery wide
     */
    public static final class Page extends Fragment implements View.OnClickListener {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The host must be a GalleryDashboardActivity whose pagerAdapter and viewPager are
            // set, or the casts and reads below fail.
            int position = getArguments().getInt("position");
            int size = (int) getResources().getDimension(R.dimen.item_size_gallery);
            MyPagerAdapter adapter = ((GalleryDashboardActivity) getActivity()).pagerAdapter;
            LinearLayout frame = new LinearLayout(getActivity());
            frame.setGravity(Gravity.CENTER);
            // WordButton draws the content description over its image, so the label below is also
            // the visible caption.
            ImageView image = new WordButton(getActivity());
            image.setImageResource(imageIds[position]);
            image.setContentDescription(getResources().getStringArray(R.array.dashboard_words)[position]);
            image.setOnClickListener(this);
            frame.addView(image, new LinearLayout.LayoutParams(size, size));
            // Registering the view lets later scrolls resize it. The call after it scales the view
            // now for the current item with zero offset, so a page made off-centre starts small,
            // not full size.
            adapter.pages[position] = image;
            adapter.onPageScrolled(((GalleryDashboardActivity) getActivity()).viewPager.getCurrentItem(), 0, 0);
            return frame;
        }

        @Override
        public void onClick(View v) {
            ((GalleryDashboardActivity) getActivity()).pagerAdapter.open(getArguments().getInt("position"));
        }
    }
}
