/*
 * Shows a coupon code and, when the used extra is anything other than "false", a line with the
 * redemption time converted from GMT to the device's default time zone. Once the views are bound,
 * setupToolbar enables the up button and then calls renderCoupon; homeSelected closes the screen.
 */
package com.obmebex.app.internal.explore.schedule.session;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.obmebex.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.my_coupom)
public class MyCoupomActivity extends AppCompatActivity {

    @Extra
    protected String code;
    @Extra
    protected String used;
    String cpf;
    int userId;

    @ViewById
    protected Toolbar toolbar;

    @ViewById
    protected TextView coupom_value;
    @ViewById
    protected TextView mycoupom_label;

    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        renderCoupon();
    }


    @TargetApi(Build.VERSION_CODES.N)
    @UiThread
    protected void renderCoupon() {
        coupom_value.setText(code);
        // Any value other than exactly "false" is parsed as a time; if parsing fails, the stack
        // trace is printed and the label keeps its layout text.
        if(!used.equals("false")){
            // "used" holds the GMT timestamp of when the coupon was redeemed
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Calendar calendar = Calendar.getInstance();
                // The calendar is used only to read the device's default zone, which becomes the
                // output zone.
                TimeZone tz = calendar.getTimeZone();
                formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
                // For example, a stored 12:00:00 read as GMT is shown as 09:00:00 on a device
                // three hours behind GMT, with the date reordered to dd/MM/yyyy.
                Date date = formatter.parse(used);
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                outputFormat.setTimeZone(tz);
                mycoupom_label.setText("Este cupom foi utilizado no dia " + outputFormat.format(date));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        MyCoupomActivity.this.finish();
    }
}
