/*
 * Hosts four tabbed fragments in a ViewPager and gives each tab a tinted icon. Other code can
 * switch tabs by posting a FragmentSwitchEvent on the default EventBus. onCreate builds the pager
 * adapter before registering with the bus, because the event handler finds fragments through that
 * adapter. Tab icons are set only after setupWithViewPager has created tabs 0 to 3. The activity
 * registers in onCreate and unregisters in onDestroy. A switch to the calculator may carry a
 * Resistencia under "resistencia" to preselect there.
 */
package com.norlaro.ebrita.view.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.norlaro.ebrita.R;
import com.norlaro.ebrita.model.Resistencia;
import com.norlaro.ebrita.view.fragment.CalculadoraFragment;
import com.norlaro.ebrita.view.fragment.ContatoFragment;
import com.norlaro.ebrita.view.fragment.EmpresaFragment;
import com.norlaro.ebrita.view.fragment.FinalidadeFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity {

    private CoordinatorLayout coordinator;
    private MainViewPagerAdapter adapter;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        // The toolbar is used as the action bar but shows no title text.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Setup ViewPager
        viewPager = (ViewPager) findViewById(R.id.main_viewpager);
        setupViewPager(viewPager);

        // While registered, posted FragmentSwitchEvents are delivered to onEventMainThread.
        EventBus.getDefault().register(this);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.main_tablayout);
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons(tabLayout);

        coordinator = (CoordinatorLayout) findViewById(R.id.main_coordinator);

        // Selecting a tab moves the pager to the page with the same index.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Wrapping lets DrawableCompat apply the tint list on older platforms. Using a color state
     * list lets the icon colour follow the tab's view state.
     */
    private Drawable getTintedDrawable(Context context, @DrawableRes int drawableId, @ColorRes int colorId) {

        Drawable drawable = ContextCompat.getDrawable(context, drawableId);

        // Wrap the drawable and tint it with the given color state list
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(drawable, ContextCompat.getColorStateList(context, colorId));

        return drawable;
    }

    /**
     * These indices must match the addFrag order in setupViewPager: Finalidade, Simulador,
     * Contato, Empresa.
     */
    private void setupTabIcons(TabLayout tabLayout) {

        tabLayout.getTabAt(0).setIcon(getTintedDrawable(this, R.drawable.menu_produtos, R.color.list_tabs));
        tabLayout.getTabAt(1).setIcon(getTintedDrawable(this, R.drawable.menu_calculadora, R.color.list_tabs));
        tabLayout.getTabAt(2).setIcon(getTintedDrawable(this, R.drawable.menu_contato, R.color.list_tabs));
        tabLayout.getTabAt(3).setIcon(getTintedDrawable(this, R.drawable.menu_empresa, R.color.list_tabs));

    }

    /**
     * Shows a short Snackbar on the coordinator layout, which is only set partway through
     * onCreate.
     */
    void showToast(String msg) {
        Snackbar.make(coordinator, msg, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * The order of the addFrag calls sets both the tab order and the indices that getFragmentIndex
     * returns.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new MainViewPagerAdapter(this.getSupportFragmentManager());
        adapter.addFrag(new FinalidadeFragment(), "Finalidade");
        adapter.addFrag(new CalculadoraFragment(), "Simulador");
        adapter.addFrag(new ContatoFragment(), "Contato");
        adapter.addFrag(new EmpresaFragment(), "Empresa");
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The home (up) button closes the activity.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }
    }

    /**
     * Runs on the main thread for each posted event, and classes not added to the adapter are
     * ignored. For the calculator, a null bundle or a value of another type throws, and the
     * exception is swallowed. A missing key passes null to setSelectedResistencia. In every case
     * the pager still switches.
     */
    public void onEventMainThread(FragmentSwitchEvent fse) {
        Fragment fragment = adapter.getFragment(fse.getFragmentClass());
        if (fragment != null) {

            // If we are switching to simulator,
            // check if the focus should be
            // on a specific product (resistencia)
            if (fse.getFragmentClass() == CalculadoraFragment.class) {
                try {
                    Resistencia resistencia = (Resistencia) fse.getExtras().getSerializable("resistencia");
                    ((CalculadoraFragment) fragment).setSelectedResistencia(resistencia);
                }
                catch(Exception e) {
                    // Nothing to do here...
                }
            }

            viewPager.setCurrentItem(adapter.getFragmentIndex(fse.getFragmentClass()));
        }

    }

    /**
     * Wrapping the base context lets Calligraphy apply its fonts to the views this activity
     * inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Keeps the fragments and their titles in two parallel lists in insertion order, and finds
     * fragments by their exact class.
     */
    static class MainViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public MainViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        /**
         * Only logs and skips the base class's detach, so pages that leave the pager's range stay
         * attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            Log.d("TAG", "destroy!");
        }

        /**
         * Returns -1 when no fragment of that class was added.
         */
        public int getFragmentIndex(Class fragmentClass) {
            Fragment fragment = getFragment(fragmentClass);
            return mFragmentList.indexOf(fragment);
        }

        /**
         * Compares exact runtime classes, so a subclass does not match, and the first match wins.
         */
        public Fragment getFragment(Class fragmentClass) {

            for(Fragment fragment : mFragmentList) {
                if (fragment.getClass() == fragmentClass) {
                    return fragment;
                }
            }

            return null;
        }
    }

    /**
     * Posted on the EventBus to ask MainActivity to show the page holding a fragment of
     * fragmentClass, with optional extras for that fragment.
     */
    public static class FragmentSwitchEvent {

        private Class fragmentClass;
        private Bundle extras;

        public FragmentSwitchEvent(Class fragmentToOpen, Bundle extras) {
            this.fragmentClass = fragmentToOpen;
            this.extras = extras;
        }

        public Class getFragmentClass() {
            return fragmentClass;
        }

        public Bundle getExtras() { return extras; }

    }

}
