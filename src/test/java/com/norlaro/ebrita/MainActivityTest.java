/*
 * Drives the app as a user would under Robolectric. Before each test a freshly set-up MainActivity
 * is resumed, and after each test the same controller tears it down. Tests act through clicks,
 * synthetic touch events and EventBus posts, then check views, recorded intents and toasts. After
 * each action the helpers flush the main looper so that posted work has run before the assertions.
 * Map checks read the markers and camera position that GoogleMap keeps.
 */
package com.norlaro.ebrita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.norlaro.ebrita.model.Resistencia;
import com.norlaro.ebrita.model.Unidade;
import com.norlaro.ebrita.view.activity.MainActivity;
import com.norlaro.ebrita.view.activity.RecomendacaoActivity;
import com.norlaro.ebrita.view.fragment.AjudaFragment;
import com.norlaro.ebrita.view.fragment.CalculadoraFragment;
import com.norlaro.ebrita.view.fragment.ContatoFragment;
import com.norlaro.ebrita.view.fragment.EmpresaFragment;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Each test starts the app from MainActivity and follows one of its tasks as a user would. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so that finish can end the activity. The Recomendacao test also uses it to stop
     * MainActivity and bring it back around a second activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /**
     * setup() moves the activity through create, start, resume and visible. Idling afterwards lets
     * work posted during setup finish before a test looks up views.
     */
    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle();
    }

    @After
    public void finish() {
        // Ends the lifecycle. A test that stops MainActivity restarts and resumes it first, so
        // these calls always follow a resumed state.
        controller.pause().stop().destroy();
    }

    /**
     * Runs every task waiting on the main looper, such as work posted by clicks or fragment
     * transactions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewPager pager() {
        return (ViewPager) main.findViewById(R.id.main_viewpager);
    }

    private void tapTab(int index) {
        // The TabLayout's first child is the strip of tab views, so the index picks tabs in
        // display order. Clicking a tab selects its page.
        TabLayout tabs = (TabLayout) main.findViewById(R.id.main_tablayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
        idle();
    }

    /**
     * The cast is unchecked, so a wrong view type fails with a ClassCastException where the caller
     * assigns the result.
     */
    private <T extends View> T view(int id) {
        return (T) main.findViewById(id);
    }

    /**
     * The id must name a TextView or a subclass such as a Button.
     */
    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsFourTabsWithIconsAndTappingOneShowsItsPage() {
        TabLayout tabs = view(R.id.main_tablayout);
        String[] titles = {"Finalidade", "Simulador", "Contato", "Empresa"};
        // Exactly four tabs in this order, and each has an icon.
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            assertNotNull(tabs.getTabAt(i).getIcon());
        }
        // Masking with DISPLAY_SHOW_TITLE checks that the action bar's own title is switched off.
        assertEquals(0, main.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
        tapTab(2);
        assertEquals(2, pager().getCurrentItem());
    }

    @Test
    public void finalidadeRowsFollowTheHeaderAndATapOpensRecomendacao() {
        RecyclerView list = view(R.id.recycler_view);
        // Five items: a header, then one row per Resistencia. Row 1 is 12 MPa and row 3 is 25 MPa.
        // Child indexes match adapter positions only while the list is unscrolled.
        assertEquals(5, list.getAdapter().getItemCount());
        assertNull(list.getChildAt(0).findViewById(R.id.item_finalidade_tv_title));
        assertEquals("12 MPa", ((TextView) list.getChildAt(1).findViewById(R.id.item_finalidade_tv_circle_text)).getText().toString());
        assertEquals("Concreto estrutural resist\u00eancia 25 MPa aos 28 dias",
                ((TextView) list.getChildAt(3).findViewById(R.id.item_finalidade_tv_title)).getText().toString());

        list.getChildAt(3).performClick();
        // Robolectric only records the started intent and does not launch the activity. This call
        // also removes the intent from the record.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RecomendacaoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Resistencia.Mpa25, started.getSerializableExtra("resistencia"));
    }

    /**
     * Builds RecomendacaoActivity directly from the intent the list row would send. This activity
     * is not controlled by the controller, so finish does not destroy it.
     */
    private RecomendacaoActivity openRecomendacao(Resistencia resistencia) {
        Intent intent = new Intent(main, RecomendacaoActivity.class).putExtra("resistencia", resistencia);
        RecomendacaoActivity activity = Robolectric.buildActivity(RecomendacaoActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void recomendacaoShowsTheResistenciaAndItsCalculadoraButtonOpensTheSimulador() {
        RecomendacaoActivity magro = openRecomendacao(Resistencia.Mpa12);
        assertEquals(View.VISIBLE, magro.findViewById(R.id.recomendacao_ll_labels_concreto_magro).getVisibility());
        assertEquals(View.GONE, magro.findViewById(R.id.recomendacao_ll_labels_concreto_estrutural).getVisibility());

        // Pauses and stops MainActivity as though the second activity covered it. This keeps the
        // later restart in a valid lifecycle order.
        controller.pause().stop();
        RecomendacaoActivity activity = openRecomendacao(Resistencia.Mpa25);
        assertEquals(View.GONE, activity.findViewById(R.id.recomendacao_ll_labels_concreto_magro).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recomendacao_ll_labels_concreto_estrutural).getVisibility());
        // For 25 MPa, both the resistencia button and the latas label show that value.
        assertEquals("25 MPa", ((TextView) activity.findViewById(R.id.recomendacao_btn_resistencia)).getText().toString());
        assertEquals(main.getString(R.string.lbl_latas_mpa_25),
                ((TextView) activity.findViewById(R.id.recomendacao_btn_latas)).getText().toString());

        // The calculator button finishes Recomendacao. The test then brings MainActivity back by
        // hand to see which page and selection it switched to.
        activity.findViewById(R.id.recomendacao_btn_calculadora).performClick();
        assertTrue(activity.isFinishing());
        controller.restart().start().resume();
        idle();
        // Page 1 is the Simulador, and its spinner holds the Resistencia sent from Recomendacao.
        assertEquals(1, pager().getCurrentItem());
        assertEquals(Resistencia.Mpa25, ((Spinner) view(R.id.spinner_resistencia)).getSelectedItem());
    }

    /**
     * A single-pointer event whose down time and event time are equal, dispatched through the view
     * tree. It is recycled back to MotionEvent's pool.
     */
    private void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(event);
        event.recycle();
    }

    /** One finger goes round the root's centre through the given angles, in degrees on screen. */
    private void turnDial(double... degrees) {
        // Points lie 100 px from the root's centre, which is rounded down to a whole pixel.
        // Because y grows downward, positive degrees turn clockwise on screen and negative degrees
        // counter-clockwise.
        View root = view(R.id.root);
        float cx = root.getWidth() / 2, cy = root.getHeight() / 2, r = 100;
        for (int i = 0; i < degrees.length; i++) {
            double a = Math.toRadians(degrees[i]);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            touch(root, action, cx + (float) (r * Math.cos(a)), cy + (float) (r * Math.sin(a)));
        }
        // Lifting the finger ends the gesture that the first point's ACTION_DOWN started.
        touch(root, MotionEvent.ACTION_UP, cx, cy);
    }

    @Test
    public void simuladorComputesFromTheSpinnersAndTheDial() {
        tapTab(1);
        Spinner espessura = view(R.id.spinner_espessura);
        Spinner resistencia = view(R.id.spinner_resistencia);
        // There are fifteen espessura choices with 10 cm preselected, and four resistencias.
        assertEquals(15, espessura.getCount());
        assertEquals("10 cm", espessura.getSelectedItem().toString());
        assertEquals(4, resistencia.getCount());

        // Index 1 is 20 MPa, whose aggregate saving is 12%.
        resistencia.setSelection(1);
        idle();
        assertEquals("Economia de at\u00e9 12% nos agregados.", text(R.id.tv_economia_agregados));
        // A quarter turn counter-clockwise on screen: 90 degrees, 100 / 343 * 90 m2 at 10 cm, 20 MPa.
        turnDial(0, -45, -90);
        assertEquals(-90f, ((View) view(R.id.markers)).getRotation(), 0.01f);
        // 90/343 of 100 m2 is 26.24 m2, or 2.624 m3 at 10 cm. At 20 MPa, 2 m3 gives 3.7312 and
        // 11.4, so per m3 the figures are 1.8656 and 5.7. That makes 4.895, shown as "4.9", and
        // 14.96, shown as "15".
        assertEquals("4.9", text(R.id.tv_value_traco_facil));
        assertEquals("15", text(R.id.tv_value_cimento));
    }

    @Test
    public void dialStaysWithin0And343Degrees() {
        tapTab(1);
        View markers = view(R.id.markers);
        // A clockwise turn from 0 leaves the dial at 0, which gives no area and a traco of "0.0".
        turnDial(0, 45);
        assertEquals(0f, markers.getRotation(), 0f);
        assertEquals("0.0", text(R.id.tv_value_traco_facil));

        // The step from -180 to -270 crosses the point where atan2 jumps between -PI and PI, so it
        // relies on the detector's wrap. The final step toward -360 would pass 343 degrees and is
        // dropped whole, leaving -270.
        turnDial(0, -90, -180, -270, -360);
        assertEquals(-270f, markers.getRotation(), 0.01f);
    }

    @Test
    public void helpActionTogglesTheOverlayAndATapHidesIt() {
        tapTab(1);
        Toolbar toolbar = view(R.id.main_toolbar);
        // The help item has an action view, and the test clicks that view directly.
        View action = MenuItemCompat.getActionView(toolbar.getMenu().findItem(R.id.action_help));
        action.performClick();
        ViewGroup root = view(R.id.root);
        // An inflated ViewStub removes itself and its layout takes its place. The stub id is
        // therefore gone, and the overlay is now the root's last child.
        assertNull(root.findViewById(R.id.stub_overlay));
        View overlay = root.getChildAt(root.getChildCount() - 1);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        action.performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        // Showing the overlay again and then tapping the overlay itself also hides it.
        action.performClick();
        overlay.performClick();
        assertEquals(View.GONE, overlay.getVisibility());
    }

    /**
     * Matches the exact class only, so subclasses do not match. Returns null when no such page
     * fragment has been added yet.
     */
    private Fragment page(Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type) return f;
        }
        return null;
    }

    private void assertMapShows(GoogleMap map, Unidade unidade) {
        // Exactly one marker is expected, so switching units must replace the old marker rather
        // than add another. The camera target is checked by latitude only, at zoom 14.
        assertEquals(1, map.getMarkers().size());
        Marker marker = map.getMarkers().get(0);
        assertEquals(unidade.getCoordinate().latitude, marker.getPosition().latitude, 0);
        assertEquals(unidade.getCoordinate().longitude, marker.getPosition().longitude, 0);
        assertEquals(main.getString(unidade.getTitle()), marker.getTitle());
        assertEquals(unidade.getCoordinate().latitude, map.getCameraPosition().target.latitude, 0);
        assertEquals(14f, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void contatoSwitchesUnitsAndSendsMailAndSms() {
        tapTab(2);
        // The map comes from the SupportMapFragment nested in ContatoFragment's child fragment
        // manager.
        GoogleMap map = ((SupportMapFragment) page(ContatoFragment.class).getChildFragmentManager()
                .findFragmentById(R.id.contato_map)).getMap();
        // MG is Unidade's default branch.
        assertEquals(main.getString(R.string.lbl_endereco_mg), text(R.id.tv_endereco));
        assertMapShows(map, Unidade.MG);

        // With no app that handles these intents, both buttons show an error toast instead of
        // starting an activity.
        view(R.id.bt_sms).performClick();
        assertEquals(main.getString(R.string.err_sms_app_not_found), ShadowToast.getTextOfLatestToast());
        view(R.id.bt_email).performClick();
        assertEquals(main.getString(R.string.err_mail_app_not_found), ShadowToast.getTextOfLatestToast());

        // Registers one activity that accepts sms VIEW and mailto SENDTO intents. CATEGORY_DEFAULT
        // is needed for implicit intents to resolve to it.
        ComponentName app = new ComponentName("com.example.messages", "com.example.messages.Send");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter sms = new IntentFilter(Intent.ACTION_VIEW);
        sms.addDataScheme("sms");
        sms.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(app, sms);
        IntentFilter mail = new IntentFilter(Intent.ACTION_SENDTO);
        mail.addDataScheme("mailto");
        mail.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(app, mail);

        // Selecting RJ updates the contact texts, marks the RJ button selected and moves the
        // single marker to the RJ unit.
        view(R.id.bt_unidade_rj).performClick();
        assertEquals(main.getString(R.string.lbl_telefone_rj), text(R.id.tv_telefone));
        assertEquals(main.getString(R.string.lbl_whatsapp_rj), text(R.id.tv_whatsapp));
        assertEquals(main.getString(R.string.lbl_email_rj), text(R.id.tv_email));
        assertTrue(view(R.id.bt_unidade_rj).isSelected());
        assertMapShows(map, Unidade.RJ);

        view(R.id.bt_sms).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("sms:" + main.getString(R.string.lbl_sms_rj), intent.getDataString());
        view(R.id.bt_email).performClick();
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        // The mailto URI is left empty; the address travels in EXTRA_EMAIL and the subject in
        // EXTRA_SUBJECT.
        assertEquals("mailto:", intent.getDataString());
        assertEquals(main.getString(R.string.lbl_email_rj), intent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(main.getString(R.string.lbl_email_subject), intent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void empresaTabShowsTheCompanyPage() {
        tapTab(3);
        assertEquals(3, pager().getCurrentItem());
        ViewGroup empresa = (ViewGroup) page(EmpresaFragment.class).getView();
        // The page's first child holds the company text.
        assertEquals(main.getString(R.string.lbl_empresa), ((TextView) empresa.getChildAt(0)).getText().toString());
    }

    @Test
    public void switchEventWhileResumedSelectsTheResistenciaAndToleratesNoExtrasOrNoPage() {
        Bundle extras = new Bundle();
        extras.putSerializable("resistencia", Resistencia.Mpa30);
        // Posted while MainActivity is resumed; the extras carry the Resistencia that the
        // Simulador should select.
        EventBus.getDefault().post(new MainActivity.FragmentSwitchEvent(CalculadoraFragment.class, extras));
        idle();
        assertEquals(Resistencia.Mpa30, ((Spinner) view(R.id.spinner_resistencia)).getSelectedItem());
        assertEquals("Economia de at\u00e9 " + Resistencia.Mpa30.getEconomia() + "% nos agregados.", text(R.id.tv_economia_agregados));

        tapTab(0);
        // Even with null extras, the event moves the pager to the Simulador during the post
        // itself, without an idle.
        EventBus.getDefault().post(new MainActivity.FragmentSwitchEvent(CalculadoraFragment.class, null));
        assertEquals(1, pager().getCurrentItem());
        // AjudaFragment is not one of the pages, so its event leaves the current page unchanged.
        EventBus.getDefault().post(new MainActivity.FragmentSwitchEvent(AjudaFragment.class, null));
        assertEquals(1, pager().getCurrentItem());
    }
}
