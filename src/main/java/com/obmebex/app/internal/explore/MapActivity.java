/*
 * Activity that shows the event map in a zoomable TouchImageView, optionally with a marker image
 * drawn over it. setupToolbar runs once the views are bound. It reads the saved categories JSON
 * from user prefs to find a remote map file, sets up the toolbar, reads the markerURL extra and
 * has Picasso load the map. When that load ends, mergeImages fetches the marker and swaps in the
 * combined image. Without a marker the map is simply shown.
 */
package com.obmebex.app.internal.explore;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.obmebex.app.R;
import com.obmebex.app.api.payloads.HasCategMsgPayload;
import com.obmebex.app.api.payloads.HasCategoriesPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.views.TouchImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashSet;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.map)
public class MapActivity extends AppCompatActivity {

    @ViewById
    public TouchImageView map;

    @ViewById
    protected Toolbar toolbar;


    /**
     * Set from the markerURL Intent extra in setupToolbar; null means no marker is drawn.
     */
    private String markerURL;

    @AfterViews
    protected void setupToolbar() {

        UserPrefs_ userPrefs = new UserPrefs_(MapActivity.this);
        Gson gson = new Gson();
        // The categories payload is kept in preferences as JSON and is parsed with Gson each time
        // the views are set up.
        String json = userPrefs.hasCateg().get();
        HasCategoriesPayload payload = gson.fromJson(json, HasCategoriesPayload.class);
        HasCategMsgPayload categories = payload.getMsg();

        // Configuração do toolbar
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.map_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Coleta URLS das imagens passadas
        // Parâmetros
        markerURL = getIntent().getStringExtra("markerURL");

        // Carrega imagem do mapa
        if (categories != null && categories.getMap() != null && categories.getMap().getFile() != null) {
            Picasso.with(this)
                    .load(categories.getMap().getFile())
                    .error(R.drawable.map)
                    .into(map, new Callback() {
                        @Override
                        public void onSuccess() {
                            if (markerURL != null) {
                                mergeImages();
                            } else {
                                map.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError() {
                            if (markerURL != null) {
                                mergeImages();
                            } else {
                                map.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        } else {
            Picasso.with(this)
                    .load(R.drawable.map)
                    .into(map, new Callback() {
                        @Override
                        public void onSuccess() {
                            if (markerURL != null) {
                                mergeImages();
                            } else {
                                map.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError() {
                            if (markerURL != null) {
                                mergeImages();
                            } else {
                                map.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }
    }

    protected void mergeImages() {
        Target targetImage = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bm, Picasso.LoadedFrom from) {
                // The base is whatever bitmap the map view shows now. That is why mergeImages is
                // called only from the map-load callbacks, after that load has finished.
                Bitmap base = ((BitmapDrawable) map.getDrawable()).getBitmap();
                map.setImageBitmap(overlay(base, bm));
                map.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBitmapFailed(final Drawable errorDrawable) {
                Log.d("fail download marker", "");
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                Log.d("prepare load marker", "");
            }
        };

        // Picasso keeps Targets only weakly, so this set holds a strong reference while the marker
        // loads; without it the Target could be collected and the load dropped.
        protectedFromGarbageCollectorTargets.add(targetImage);
        Picasso.with(this).load(markerURL).into(targetImage);
    }

    final Set<Target> protectedFromGarbageCollectorTargets = new HashSet<Target>();




    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }

    // Receber 2 imagens e mergear as duas em uma
    public static Bitmap overlay(Bitmap bitmapBackground, Bitmap bitmapForeground) {
        // The result takes the map's width, height and bitmap config, and the marker is stretched
        // to exactly that size, so both images must share one layout for the marker to land in
        // place. Example: with a 1000x800 map and a 200x200 marker, the marker becomes 1000x800
        // and is drawn from 0,0.
        Bitmap bmOverlay = Bitmap.createBitmap(
                bitmapBackground.getWidth(), bitmapBackground.getHeight(), bitmapBackground.getConfig()
        );

        // Faz com que o marcador seja do mesmo tamanho do mapa para merge com precisão
        Bitmap bmResize = Bitmap.createScaledBitmap(
                bitmapForeground, bitmapBackground.getWidth(), bitmapBackground.getHeight(), true
        );

        // The map must be drawn before the marker so that the marker's opaque pixels cover it and
        // its transparent pixels let it show through.
        Canvas canvas = new Canvas(bmOverlay);
        // Adiciona o mapa à raiz
        canvas.drawBitmap(bitmapBackground, new Matrix(), null);
        // Adiciona o marcador
        canvas.drawBitmap(bmResize, 0, 0, null);

        return bmOverlay;
    }

}
