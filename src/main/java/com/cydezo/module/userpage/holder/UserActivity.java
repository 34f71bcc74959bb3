/*
 * Screen that shows the stored user name and saves whatever name is typed, split into view and
 * presenter: the activity only implements UserView and forwards input. onCreate wires a
 * UserPresenter to a UserRepository built on default AppExecutors and UserLocalDataSource, onStart
 * asks for the user, and onStop detaches the view.
 */
package com.cydezo.module.userpage.holder;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cydezo.module.userpage.R;

public class UserActivity extends AppCompatActivity implements UserView {

    private TextView userNameView;
    private EditText inputView;
    private Button submitButton;

    private UserPresenter presenter;

    @Override
    public void showUserName(String userName){
        userNameView.setVisibility(View.VISIBLE);
        userNameView.setText(userName);
    }

    @Override
    public void hideUserName() {
        // INVISIBLE rather than GONE keeps the name's space in the layout.
        userNameView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_userpage_activity_user);
        userNameView = findViewById(R.id.user_name);
        inputView = findViewById(R.id.user_input);
        submitButton = findViewById(R.id.submit);
        // The activity is passed as the presenter's view here, and this is the only place the view
        // is set.
        presenter = new UserPresenter(new UserRepository(new AppExecutors(), new UserLocalDataSource(this)), this);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputText = inputView.getText().toString();
                // The raw text goes straight to the presenter, so an empty field saves an empty
                // name.
                presenter.saveUser(inputText);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.loadUser();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.detachView();
    }
}
