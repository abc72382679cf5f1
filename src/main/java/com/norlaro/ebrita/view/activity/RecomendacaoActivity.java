/*
 * Hosts RecomendacaoFragment as the window's whole content and copies the launching intent's
 * extras into the fragment's arguments.
 */
package com.norlaro.ebrita.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.norlaro.ebrita.view.fragment.RecomendacaoFragment;

/**
 * Shows RecomendacaoFragment, handing the intent's extras ("resistencia") on as its arguments.
 */
public class RecomendacaoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs only on first creation, because after recreation the fragment manager restores
        // the fragment itself. Adding another here would show two.
        if (savedInstanceState == null) {
            RecomendacaoFragment fragment = new RecomendacaoFragment();
            fragment.getArguments().putAll(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

}
