package fr.zenberel.modules.common;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * An activity showing one fragment at a time in its container; each fragment opened over another
 * goes on the back stack.
 */
public class AbstractActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lp_common_activity);
    }

    public void openFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.lp_common_fragment_container, fragment);
        if (getSupportFragmentManager().findFragmentById(R.id.lp_common_fragment_container) != null) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
