/*
 * Contact form screen that collects name, email, subject and body, and sends them through
 * ContactPresenter when OK is pressed and all four fields are filled. While the request runs, the
 * presenter reads the field values back through the ContactView getters and toggles the progress
 * overlay. It then reports through setData, showErrorMessage or showRetry, each of which shows a
 * long Snackbar anchored on the activity's main_pg view, so the host activity must contain that
 * view.
 */
package ir.ac.jz.newsapp.content.menu.contact;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import ir.ac.jz.newsapp.R;

public class Contact extends Fragment implements ContactView {

    private EditText nameInput;
    private EditText emailInput;
    private EditText subjectInput;
    private EditText bodyInput;
    private RelativeLayout progressLayout;
    private ContactPresenter presenter;

    /**
     * Fails if any of the four fields has zero length. A value of only spaces passes, since only
     * the length is checked. On failure the cmp_fields message is shown and nothing is sent.
     */
    private boolean validateFields() {
        boolean b = true;
        if (bodyInput.getText().length() == 0
                || emailInput.getText().length() == 0
                || subjectInput.getText().length() == 0
                || nameInput.getText().length() == 0) {
            Snackbar.make(getActivity().findViewById(R.id.main_pg), getString(R.string.cmp_fields),
                    Snackbar.LENGTH_LONG).show();
            b = false;
        }
        return b;
    }

    @Override
    public String getBody() {
        return bodyInput.getText().toString();
    }

    @Override
    public String getEmail() {
        return emailInput.getText().toString();
    }

    @Override
    public String getName() {
        return nameInput.getText().toString();
    }

    @Override
    public String getSubject() {
        return subjectInput.getText().toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        nameInput = (EditText) view.findViewById(R.id.name);
        emailInput = (EditText) view.findViewById(R.id.email);
        subjectInput = (EditText) view.findViewById(R.id.subject);
        bodyInput = (EditText) view.findViewById(R.id.body);
        Button button = (Button) view.findViewById(R.id.ok);
        progressLayout = (RelativeLayout) view.findViewById(R.id.progress);
        // A new presenter is built each time the view is created, bound to the fields found just
        // above.
        presenter = new ContactPresenter(this);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request starts only after validation passes. The presenter then pulls the
                // field values itself through the getters.
                if (validateFields())
                    presenter.start();
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // An answer that arrives after the screen is gone is dropped, as in About.
        presenter.finish();
    }

    @Override
    public void setData(Boolean result) {
        // A false result shows nothing, because failures arrive through showErrorMessage or
        // showRetry instead.
        if (result) {
            Snackbar.make(getActivity().findViewById(R.id.main_pg), getString(R.string.success_contact),
                    Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void showErrorMessage(String message) {
        // The message argument is not displayed. Both a server message and the network-exception
        // text from the presenter end up as the fixed failed_contact string.
        Snackbar.make(getActivity().findViewById(R.id.main_pg), getString(R.string.failed_contact),
                Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showLoading(boolean loading) {
        // The progress overlay is shown while the request runs and removed from the layout with
        // GONE afterwards.
        if (loading)
            progressLayout.setVisibility(View.VISIBLE);
        else
            progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void showRetry(String message) {
        Snackbar.make(getActivity().findViewById(R.id.main_pg), getString(R.string.failed_contact),
                Snackbar.LENGTH_LONG).show();
    }

}
