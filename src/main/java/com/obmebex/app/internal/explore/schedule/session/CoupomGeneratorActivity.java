/*
 * Asks for a CPF number and checks it locally with the two check-digit rule. When it is valid, a
 * coupon is requested for the signed-in user and the speaker, and MyCoupomActivity opens with the
 * returned code and used flag. The button handler saves the typed text in cpf before the
 * background fetch, which reads cpf and userId from fields; setupToolbar loads userId once the
 * views are bound. The repository call runs in the background, and its result goes to handleResult
 * on the UI thread. An invalid entry only shows an alert.
 */
package com.obmebex.app.internal.explore.schedule.session;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.obmebex.app.R;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Coupom;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.coupom_generator)
public class CoupomGeneratorActivity extends AppCompatActivity {

    /**
     * Passed to the repository together with the user id and CPF.
     */
    @Extra
    protected String speakerId;

    @Extra
    protected String type;

    @Extra
    protected String title;

    @ViewById
    protected Toolbar toolbar;
    /**
     * Read from user preferences in setupToolbar, so it is valid only after the views are bound.
     */
    int userId;
    /**
     * Written on the UI thread in generatebt and read by fetchCoupom on a background thread.
     */
    String cpf;

    @ViewById
    protected EditText cpfTxt;


    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Loaded here so the background fetch can use the field without touching preferences
        // itself.
        userId=new UserPrefs_(this).userId().get();

    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }


    @Background
    protected void fetchCoupom() {

        // Runs in the background; the result is passed straight to handleResult, which switches to
        // the UI thread.
        handleResult(Repository.get().forCoupom().fetchCoupom(userId,speakerId,cpf));


    }
    @UiThread
    protected  void handleResult(Coupom result){
            // Starting an activity is UI work, which is why this method runs on the UI thread.
            MyCoupomActivity_
                    .intent(this)
                    .code(result.code)
                    .used(result.used)
                    .start();
    }

    @Click
    protected void generatebt(){
        // The text is not trimmed or stripped, so a formatted entry such as "123.456.789-09" (14
        // characters) fails validation.
        cpf=cpfTxt.getText().toString();

        // The coupon is requested only when the local check passes; otherwise an alert with a
        // no-op OK button is shown.
        if(validadeCpf(cpf)){
            fetchCoupom();
        }
        else{
            new AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage("CPF inválido!")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }
    /**
     * Accepts exactly 11 ASCII digits whose last two digits match the check digits worked out from
     * the first nine. For "12345678909", the first sum with weights 10 down to 2 is 210, and 210 %
     * 11 = 1 gives a first digit of 0. The second sum with weights 11 down to 3 is 255, plus 2*0,
     * and 255 % 11 = 2 gives 11 - 2 = 9, so the number is valid.
     */
    protected Boolean validadeCpf(String cpf){

        // Rejects any other length before parsing, so the substrings below always stay in range.
        if (cpf.length() != 11)
            return false;

        // Somente digitos formam um CPF valido
        for (int nIndex = 0; nIndex < cpf.length(); nIndex++)
        {
            // Any non-digit, such as a dot or a dash, fails here before Integer.parseInt could
            // throw.
            if (!Character.isDigit(cpf.charAt(nIndex)))
                return false;
        }


        int d1, d2;
        int digito1, digito2, resto;
        int digitoCPF;

        d1 = d2 = 0;
        digito1 = digito2 = resto = 0;

        // nCount runs from 1 to 9, so only the first nine digits enter the sums, at index nCount -
        // 1.
        for (int nCount = 1; nCount < cpf.length() -1; nCount++)
        {
            digitoCPF = Integer.parseInt (cpf.substring(nCount -1, nCount));

            //multiplique a ultima milhar pela mascara de multiplicação que começa com 10 e termina com 2
            d1 = d1 + ( 11 - nCount ) * digitoCPF;

            //para o segundo digito repita o procedimento incluindo o primeiro digito calculado no passo anterior
            d2 = d2 + ( 12 - nCount ) * digitoCPF;
        };

        //Primeiro resto da divisão por 11.
        resto = (d1 % 11);

        //Se o resultado for 0 ou 1 o digito é 0 caso contrario o digito é 11 menos o resultado anterior
        if (resto < 2)
            digito1 = 0;
        else
            digito1 = 11 - resto;

        // The first check digit takes the tenth place in the second sum, with weight 2.
        d2 += 2 * digito1;

        //Segundo resto da divisão por 11.
        resto = (d2 % 11);

        //Se o resultado for 0 ou 1 o digito é 0 caso contrario o digito é 11 menos o resultado anterior
        if (resto < 2)
            digito2 = 0;
        else
            digito2 = 11 - resto;

        //Digitos verificadores do CPF que está sendo validado.
        int nDigVerific1 = Integer.parseInt(cpf.substring(cpf.length()-2, cpf.length()-1));
        // The last two characters are the check digits being tested.
        int nDigVerific2 = Integer.parseInt(cpf.substring(cpf.length()-1, cpf.length()));

        //comparar os digitos verificadores do cpf com os digitos calculados.
        return nDigVerific1 == digito1 && nDigVerific2 == digito2;


}
}
