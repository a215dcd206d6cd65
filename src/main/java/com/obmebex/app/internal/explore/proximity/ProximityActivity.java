/*
 * Modal that shows the content of a proximity spot: an image, or a PDF document opened at
 * pageNumber. The content is the launching Intent's data and its title the Intent's EXTRA_TITLE.
 * uri and pageNumber are kept across a configuration change.
 */
package com.obmebex.app.internal.explore.proximity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.obmebex.app.R;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.NonConfigurationInstance;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_proximity)
public class ProximityActivity extends AppCompatActivity {

    @NonConfigurationInstance
    protected Uri uri;

    @NonConfigurationInstance
    protected Integer pageNumber;

    @ViewById
    protected ImageView proximity_image;

    @ViewById
    protected ImageButton closeBt;

    @ViewById
    protected TextView modal_title;

    @ViewById
    protected ImageButton download_button;

    @ViewById
    protected PDFView pdfView;

    @AfterViews
    protected void setupImage() {
        if (uri == null) {
            uri = getIntent().getData();
            pageNumber = 0;
        }
        modal_title.setText(getIntent().getStringExtra(Intent.EXTRA_TITLE));
        if (uri == null) {
            return;
        }
        boolean pdf = uri.getPath() != null && uri.getPath().toLowerCase().endsWith(".pdf");
        proximity_image.setVisibility(pdf ? View.GONE : View.VISIBLE);
        pdfView.setVisibility(pdf ? View.VISIBLE : View.GONE);
        if (pdf) {
            pdfView.fromUri(uri).defaultPage(pageNumber).load();
        } else {
            Picasso.with(this).load(uri).into(proximity_image);
        }
    }

    @Click
    protected void closeBt() {
        finish();
    }

    @Click(R.id.download_button)
    protected void downloadButton() {
        // The viewer or browser that opens the content also saves it.
        if (uri != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }
}
