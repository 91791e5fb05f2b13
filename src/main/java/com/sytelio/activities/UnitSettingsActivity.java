/*
 * Shows the logged-in user's name, points and picture from the stored login JSON, lets the user
 * pick one side of twelve two-way unit choices across length, area, mass, temperature and volume,
 * and switches the app between English and Turkish. onCreate applies the stored language before
 * inflating the layout, then setData parses the stored LoginModel, and setSelectedUnits seeds
 * twelve boolean flags and paints each pair through its setUIFor helper. Taps in onViewClicked
 * flip a flag and repaint its pair, open one category panel at a time, or change the language and
 * rebuild the activity. Only the change button reaches the server: setDataInList turns the flags
 * into UserUnitModel entries, and hitUpdateUserUnitsApi posts them as a signed JSON body and
 * reports the result in a dialog.
 */
package com.sytelio.activities;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sytelio.ApiManager.ApiClient;
import com.sytelio.ApiManager.ApiInterface;
import com.sytelio.R;
import com.sytelio.application.AppController;
import com.sytelio.model.LoginModel;
import com.sytelio.model.UserUnitModel;
import com.sytelio.utils.SecurityManager;
import com.sytelio.utils.SharePref;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The twelve boolean flags hold the selection; the bound views only mirror them. The server sees
 * the flags only when the change button is tapped, so any other way of leaving the screen drops
 * the taps made since it opened.
 */
public class UnitSettingsActivity extends AppCompatActivity {

    /**
     * The profile picture, name and points views are filled once from the stored login JSON in
     * setData and are not changed again on this screen.
     */
    @BindView(R.id.profileImg)
    ImageView profileImg;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.pointsTv)
    TextView pointsTv;
    /**
     * Each unit choice is a pair of TextViews, such as lengthInchMilliMeterBtn and
     * lengthMilliMeterBtn. One setUIFor method paints both views of a pair from a single flag, so
     * adding a pair needs two views, a flag, a painter, two click cases, a branch in
     * setSelectedUnits and an entry in setDataInList.
     */
    @BindView(R.id.lengthInchMilliMeterBtn)
    TextView lengthInchMilliMeterBtn;
    @BindView(R.id.lengthMilliMeterBtn)
    TextView lengthMilliMeterBtn;
    @BindView(R.id.lengthInchCentiMeterBtn)
    TextView lengthInchCentiMeterBtn;
    @BindView(R.id.lengthCentiMeterBtn)
    TextView lengthCentiMeterBtn;
    @BindView(R.id.lengthFeetBtn)
    TextView lengthFeetBtn;
    @BindView(R.id.lengthMeterFeetBtn)
    TextView lengthMeterFeetBtn;
    @BindView(R.id.lengthYardBtn)
    TextView lengthYardBtn;
    @BindView(R.id.lengthMeterYardBtn)
    TextView lengthMeterYardBtn;
    @BindView(R.id.lengthMileBtn)
    TextView lengthMileBtn;
    @BindView(R.id.lengthKiloMeterBtn)
    TextView lengthKiloMeterBtn;
    @BindView(R.id.areaSquFeetBtn)
    TextView areaSquFeetBtn;
    @BindView(R.id.areaSquMeterFeetBtn)
    TextView areaSquMeterFeetBtn;
    @BindView(R.id.areaSquYardBtn)
    TextView areaSquYardBtn;
    @BindView(R.id.areaSquMeterYardBtn)
    TextView areaSquMeterYardBtn;
    @BindView(R.id.areaSquMileBtn)
    TextView areaSquMileBtn;
    @BindView(R.id.areaSquKiloMeterBtn)
    TextView areaSquKiloMeterBtn;
    @BindView(R.id.massPoundBtn)
    TextView massPoundBtn;
    @BindView(R.id.massKiloGramBtn)
    TextView massKiloGramBtn;
    @BindView(R.id.massOunceBtn)
    TextView massOunceBtn;
    @BindView(R.id.massGramBtn)
    TextView massGramBtn;
    @BindView(R.id.tempFahrenheitBtn)
    TextView tempFahrenheitBtn;
    @BindView(R.id.tempCelsiusBtn)
    TextView tempCelsiusBtn;
    @BindView(R.id.volGallonBtn)
    TextView volGallonBtn;
    @BindView(R.id.volLiterBtn)
    TextView volLiterBtn;
    /**
     * languageBtn shows the current language name and toggles languageDialog; englishBtn and
     * turkishBtn inside that panel carry the check-mark drawable on their right edge.
     */
    @BindView(R.id.languageBtn)
    TextView languageBtn;
    @BindView(R.id.englishBtn)
    TextView englishBtn;
    @BindView(R.id.turkishBtn)
    TextView turkishBtn;
    /**
     * Category headers. Each one toggles the matching dialog ScrollView and swaps its right-hand
     * arrow between down and up.
     */
    @BindView(R.id.lengthDropDown)
    TextView lengthDropDown;
    @BindView(R.id.areaDropDown)
    TextView areaDropDown;
    @BindView(R.id.massDropDown)
    TextView massDropDown;
    @BindView(R.id.temDropDown)
    TextView temDropDown;
    @BindView(R.id.volumeDropDown)
    TextView volumeDropDown;
    @BindView(R.id.changeBtn)
    TextView changeBtn;
    @BindView(R.id.seperator)
    View seperator;
    /**
     * Category panels. After any header tap, at most one of these five is VISIBLE, because every
     * header branch sets all five explicitly.
     */
    @BindView(R.id.dialogLength)
    ScrollView dialogLength;
    @BindView(R.id.dialogArea)
    ScrollView dialogArea;
    @BindView(R.id.dialogMass)
    ScrollView dialogMass;
    @BindView(R.id.dialogTemp)
    ScrollView dialogTemp;
    @BindView(R.id.dialogVolume)
    ScrollView dialogVolume;
    @BindView(R.id.languageDialog)
    RelativeLayout languageDialog;
    @BindView(R.id.closeBtn)
    ImageView closeBtn;
    /**
     * Container animated in by setDialogAnimation when the activity is created.
     */
    @BindView(R.id.bottomLinear)
    LinearLayout bottomLinear;
    /**
     * Unit flags. true means the metric side of the pair (Millimeter, Centimeter, Meter, Meter,
     * Kilometer, Square Kilometer, Square Meter, Square Meter, Kilogram, Gram, Celsius, Liter) and
     * false means the other side. The initial true values are overwritten by setSelectedUnits
     * during onCreate before anything is shown.
     */
    private boolean islengthMilliMeterBtnSelected = true;
    private boolean islengthCentiMeterBtnSelected = true;
    private boolean islengthMeterFeetBtnSelected = true;
    private boolean islengthMeterYardBtnSelected = true;
    private boolean islengthKiloMeterBtnSelected = true;
    private boolean isareaSquKiloMeterBtnSelected = true;
    private boolean isareaSquMeterFeetBtnSelected = true;
    private boolean isareaSquMeterYardBtnSelected = true;
    private boolean ismassKiloGramBtnSelected = true;
    private boolean ismassGramBtnSelected = true;
    private boolean istempCelsiusBtnSelected = true;
    private boolean isvolLiterBtnSelected = true;
    /**
     * Request payload built by setDataInList. It is cleared at the start of each build, so tapping
     * change twice still sends twelve entries and not twenty-four.
     */
    private ArrayList<UserUnitModel> userUnitList = new ArrayList<>();
    /**
     * The same object as this, kept as a field so the Retrofit callback and dialog helpers can use
     * it as their context.
     */
    private UnitSettingsActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale must be set before setContentView; otherwise the layout would inflate its
        // strings with whatever locale was active before.
        setAppLanguage(SharePref.getSharePrefStringValue("SelectedLanguage"));
        setContentView(R.layout.activity_unit_settings);
        // Views are null until this bind, and setDialogAnimation and setData both touch bound
        // views, so they must come after it.
        ButterKnife.bind(this);

        // Publishes this screen on the shared AppController instance, which the session and dialog
        // helpers can reach.
        AppController.getInstance().activity = this;
        activity = UnitSettingsActivity.this;

        setDialogAnimation();
        setData();
    }

    /**
     * Reads the "Login" preference, parses it with Gson into a LoginModel, and fills the header
     * views, the unit flags and the language check mark from it and from the "SelectedLanguage"
     * preference.
     */
    private void setData() {
        String loginStr = SharePref.getSharePrefStringValue("Login");
        Gson gson = new GsonBuilder().create();
        LoginModel loginModel = gson.fromJson(loginStr, LoginModel.class);
        nameTv.setText(loginModel.getData().getUsername());
        // The balance is concatenated with a suffix, so a balance of 120 is shown as "120 Pts".
        pointsTv.setText(loginModel.getData().getEarned_point_balance() + " Pts");
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        // DiskCacheStrategy.ALL lets Glide keep both the downloaded and the resized image on disk,
        // so a recreate after a language change can redraw the picture from cache.
        Glide.with(activity).load(loginModel.getData().getImage()).apply(options).into(profileImg);

        // The flags must be seeded from the stored selection before the user can tap anything,
        // because setDataInList later sends whatever the flags hold.
        setSelectedUnits(loginModel);

        String selectedLanguage = SharePref.getSharePrefStringValue("SelectedLanguage");
        // This shows the raw stored name. After a tap, the englishBtn and turkishBtn cases use the
        // localized string resources instead, and those may not match this text.
        languageBtn.setText("" + selectedLanguage);

        // Only a stored value equal to "English" (ignoring case) checks englishBtn; every other
        // value, including "Türkçe", puts the check on turkishBtn.
        if (selectedLanguage.equalsIgnoreCase("English")) {
            englishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_language, 0);
            turkishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            englishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            turkishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_language, 0);

        }
    }

    /**
     * Each stored unit value is compared case-insensitively with the metric name of its pair. A
     * match sets the flag true and any other text sets it false. For example, METER_FEET "meter"
     * gives true and "Feet" gives false. The names compared here are the same unit_value strings
     * setDataInList sends, so a value saved from this screen comes back as the same choice.
     */
    private void setSelectedUnits(LoginModel loginModel) {
        LoginModel.DataBean.UserUnitsInfoBean userUnitsInfoBean = loginModel.getData().getUser_units_info();
        if (userUnitsInfoBean.getMILIMETER_INCH().equalsIgnoreCase("Millimeter")) {
            islengthMilliMeterBtnSelected = true;
            setUIForLengthMilliMeter(true);
        } else {
            islengthMilliMeterBtnSelected = false;
            setUIForLengthMilliMeter(false);
        }
        if (userUnitsInfoBean.getCENTIMETER_INCH().equalsIgnoreCase("Centimeter")) {
            islengthCentiMeterBtnSelected = true;
            setUIForLengthCentiMeter(true);
        } else {
            islengthCentiMeterBtnSelected = false;
            setUIForLengthCentiMeter(false);
        }
        // METER_FEET and METER_YARD both compare against "Meter" but drive separate flags and
        // separate pairs of views, so one can be Meter while the other is Yard.
        if (userUnitsInfoBean.getMETER_FEET().equalsIgnoreCase("Meter")) {
            islengthMeterFeetBtnSelected = true;
            setUIForLengthMeterFeet(true);
        } else {
            islengthMeterFeetBtnSelected = false;
            setUIForLengthMeterFeet(false);
        }
        if (userUnitsInfoBean.getMETER_YARD().equalsIgnoreCase("Meter")) {
            islengthMeterYardBtnSelected = true;
            setUIForLengthMeterYard(true);
        } else {
            islengthMeterYardBtnSelected = false;
            setUIForLengthMeterYard(false);
        }
        if (userUnitsInfoBean.getKILOMETER_MILE().equalsIgnoreCase("Kilometer")) {
            islengthKiloMeterBtnSelected = true;
            setUIForLengthKiloMeter(true);
        } else {
            islengthKiloMeterBtnSelected = false;
            setUIForLengthKiloMeter(false);
        }
        // Area names include the space, so "Square Kilometer" matches but "SquareKilometer" falls
        // to the false branch.
        if (userUnitsInfoBean.getSQUAREKILOMETER_SQUAREMILE().equalsIgnoreCase("Square Kilometer")) {
            isareaSquKiloMeterBtnSelected = true;
            setUIForAreaSquKiloMeter(true);
        } else {
            isareaSquKiloMeterBtnSelected = false;
            setUIForAreaSquKiloMeter(false);
        }
        if (userUnitsInfoBean.getSQUAREMETER_SQUAREFEET().equalsIgnoreCase("Square Meter")) {
            isareaSquMeterFeetBtnSelected = true;
            setUIForAreaSquMeterFeet(true);
        } else {
            isareaSquMeterFeetBtnSelected = false;
            setUIForAreaSquMeterFeet(false);
        }
        if (userUnitsInfoBean.getSQUAREMETER_SQUAREYARD().equalsIgnoreCase("Square Meter")) {
            isareaSquMeterYardBtnSelected = true;
            setUIForAreaSquMeterYard(true);
        } else {
            isareaSquMeterYardBtnSelected = false;
            setUIForAreaSquMeterYard(false);
        }
        if (userUnitsInfoBean.getKILOGRAM_POUND().equalsIgnoreCase("Kilogram")) {
            ismassKiloGramBtnSelected = true;
            setUIForMassKiloGram(true);
        } else {
            ismassKiloGramBtnSelected = false;
            setUIForMassKiloGram(false);
        }
        if (userUnitsInfoBean.getGRAM_OUNCE().equalsIgnoreCase("Gram")) {
            ismassGramBtnSelected = true;
            setUIForMassGram(true);
        } else {
            ismassGramBtnSelected = false;
            setUIForMassGram(false);
        }
        if (userUnitsInfoBean.getCELSIUS_FAHRENHEIT().equalsIgnoreCase("Celsius")) {
            istempCelsiusBtnSelected = true;
            setUIForTempCelsius(true);
        } else {
            istempCelsiusBtnSelected = false;
            setUIForTempCelsius(false);
        }
        if (userUnitsInfoBean.getLITER_GALLON().equalsIgnoreCase("Liter")) {
            isvolLiterBtnSelected = true;
            setUIForVolLiter(true);
        } else {
            isvolLiterBtnSelected = false;
            setUIForVolLiter(false);
        }
    }

    /**
     * Plays dialog_bottom_up on bottomLinear once for each onCreate, which includes the rebuild
     * after a language change.
     */
    private void setDialogAnimation() {
        Animation bottomUp = AnimationUtils.loadAnimation(this, R.anim.dialog_bottom_up);
        bottomLinear.startAnimation(bottomUp);
    }

    /**
     * Maps "English" to the "en" locale and "Türkçe" to "tr", both compared ignoring case. Any
     * other value leaves both the default locale and the resources unchanged. Both branches set
     * the JVM default locale and push a Configuration carrying only that locale into the base
     * context's resources.
     */
    private void setAppLanguage(String language) {
        if (language.equalsIgnoreCase("English")) {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        } else if (language.equalsIgnoreCase("Türkçe")) {
            Locale locale = new Locale("tr");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    /**
     * Turns the twelve flags into exactly twelve UserUnitModel entries in a fixed order: five
     * LENGTH, three AREA, two MASS, one TEMPERATURE and one VOLUME. Each entry is type, unit_key
     * and unit_value; for example, islengthKiloMeterBtnSelected false gives ("LENGTH",
     * "KILOMETER_MILE", "Mile"). The key and value texts must match what setSelectedUnits compares
     * against, or a saved choice reloads as the other side.
     */
    private void setDataInList() {
        userUnitList.clear();
        if (islengthMilliMeterBtnSelected) {
            userUnitList.add(new UserUnitModel("LENGTH", "MILIMETER_INCH", "Millimeter"));
        } else {
            userUnitList.add(new UserUnitModel("LENGTH", "MILIMETER_INCH", "Inch"));
        }
        if (islengthCentiMeterBtnSelected) {
            userUnitList.add(new UserUnitModel("LENGTH", "CENTIMETER_INCH", "Centimeter"));
        } else {
            userUnitList.add(new UserUnitModel("LENGTH", "CENTIMETER_INCH", "Inch"));
        }
        if (islengthMeterFeetBtnSelected) {
            userUnitList.add(new UserUnitModel("LENGTH", "METER_FEET", "Meter"));
        } else {
            userUnitList.add(new UserUnitModel("LENGTH", "METER_FEET", "Feet"));
        }
        if (islengthMeterYardBtnSelected) {
            userUnitList.add(new UserUnitModel("LENGTH", "METER_YARD", "Meter"));
        } else {
            userUnitList.add(new UserUnitModel("LENGTH", "METER_YARD", "Yard"));
        }
        if (islengthKiloMeterBtnSelected) {
            userUnitList.add(new UserUnitModel("LENGTH", "KILOMETER_MILE", "Kilometer"));
        } else {
            userUnitList.add(new UserUnitModel("LENGTH", "KILOMETER_MILE", "Mile"));
        }
        if (isareaSquKiloMeterBtnSelected) {
            userUnitList.add(new UserUnitModel("AREA", "SQUAREKILOMETER_SQUAREMILE", "Square Kilometer"));
        } else {
            userUnitList.add(new UserUnitModel("AREA", "SQUAREKILOMETER_SQUAREMILE", "Square Mile"));
        }
        if (isareaSquMeterFeetBtnSelected) {
            userUnitList.add(new UserUnitModel("AREA", "SQUAREMETER_SQUAREFEET", "Square Meter"));
        } else {
            userUnitList.add(new UserUnitModel("AREA", "SQUAREMETER_SQUAREFEET", "Square Feet"));
        }
        if (isareaSquMeterYardBtnSelected) {
            userUnitList.add(new UserUnitModel("AREA", "SQUAREMETER_SQUAREYARD", "Square Meter"));
        } else {
            userUnitList.add(new UserUnitModel("AREA", "SQUAREMETER_SQUAREYARD", "Square Yard"));
        }
        if (ismassKiloGramBtnSelected) {
            userUnitList.add(new UserUnitModel("MASS", "KILOGRAM_POUND", "Kilogram"));
        } else {
            userUnitList.add(new UserUnitModel("MASS", "KILOGRAM_POUND", "Pound"));
        }
        if (ismassGramBtnSelected) {
            userUnitList.add(new UserUnitModel("MASS", "GRAM_OUNCE", "Gram"));
        } else {
            userUnitList.add(new UserUnitModel("MASS", "GRAM_OUNCE", "Ounce"));
        }
        if (istempCelsiusBtnSelected) {
            userUnitList.add(new UserUnitModel("TEMPERATURE", "CELSIUS_FAHRENHEIT", "Celsius"));
        } else {
            userUnitList.add(new UserUnitModel("TEMPERATURE", "CELSIUS_FAHRENHEIT", "Fahrenheit"));
        }
        if (isvolLiterBtnSelected) {
            userUnitList.add(new UserUnitModel("VOLUME", "LITER_GALLON", "Liter"));
        } else {
            userUnitList.add(new UserUnitModel("VOLUME", "LITER_GALLON", "Gallon"));
        }
    }

    /**
     * One handler serves every listed id, and each id has its own case. Unit buttons only set a
     * flag and repaint its pair; nothing is stored until changeBtn runs, and closeBtn simply
     * finishes, dropping unsent choices.
     */
    @OnClick({R.id.lengthInchMilliMeterBtn, R.id.lengthMilliMeterBtn, R.id.lengthInchCentiMeterBtn, R.id.lengthCentiMeterBtn, R.id.lengthFeetBtn,
            R.id.lengthMeterFeetBtn, R.id.lengthYardBtn, R.id.lengthMeterYardBtn, R.id.lengthMileBtn, R.id.lengthKiloMeterBtn,
            R.id.areaSquFeetBtn, R.id.areaSquMeterFeetBtn, R.id.areaSquYardBtn, R.id.areaSquMeterYardBtn, R.id.areaSquMileBtn,
            R.id.areaSquKiloMeterBtn, R.id.massPoundBtn, R.id.massKiloGramBtn, R.id.massOunceBtn, R.id.massGramBtn,
            R.id.tempFahrenheitBtn, R.id.tempCelsiusBtn, R.id.volGallonBtn, R.id.volLiterBtn, R.id.lengthDropDown,
            R.id.areaDropDown, R.id.massDropDown, R.id.temDropDown, R.id.volumeDropDown, R.id.changeBtn,
            R.id.closeBtn, R.id.languageBtn, R.id.englishBtn, R.id.turkishBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.closeBtn:
                finish();
                break;
            case R.id.languageBtn:
                // Toggles the language panel: a tap while it is VISIBLE hides it, and any other
                // state shows it.
                if (languageDialog.getVisibility() == View.VISIBLE) {
                    languageDialog.setVisibility(View.GONE);
                } else {
                    languageDialog.setVisibility(View.VISIBLE);
                }
                break;
            // Sets the check mark and label, stores "English", applies the locale, hides the
            // panel, starts the server language update, then calls recreate(). The rebuilt
            // activity runs onCreate again, reloads the flags from the stored login, and so
            // discards unit taps that were not sent.
            case R.id.englishBtn:
                englishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_language, 0);
                turkishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                languageBtn.setText("" + getString(R.string.english));
                // The stored text must be exactly "English" or "Türkçe", because setAppLanguage
                // and setData compare against those two strings.
                SharePref.savesharePrefStringValue("SelectedLanguage", "English");
                setAppLanguage("English");
                languageDialog.setVisibility(View.GONE);

                // The language update request is started before recreate(); its handling lives in
                // AppController, not on this screen.
                AppController.getInstance().hitUpdateUserDeviceLanguageApi();

                // recreate() inflates the layout again, so every string picks up the locale
                // applied just above.
                recreate();
                break;
            case R.id.turkishBtn:
                englishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                turkishBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_language, 0);
                languageBtn.setText("" + getString(R.string.turkish));
                // The stored text "Türkçe" is the value setAppLanguage maps to the "tr" locale on
                // the next onCreate.
                SharePref.savesharePrefStringValue("SelectedLanguage", "Türkçe");
                setAppLanguage("Türkçe");
                languageDialog.setVisibility(View.GONE);

                AppController.getInstance().hitUpdateUserDeviceLanguageApi();

                recreate();
                break;
            // setDataInList must run first, because hitUpdateUserUnitsApi builds its body only
            // from userUnitList.
            case R.id.changeBtn:
                setDataInList();
                hitUpdateUserUnitsApi();
                break;
            // Each pair follows the same rule: the non-metric button sets its flag false and the
            // metric button sets it true. The flag and its painter are always updated together, so
            // what setDataInList sends matches what is shown.
            case R.id.lengthInchMilliMeterBtn:
                islengthMilliMeterBtnSelected = false;
                setUIForLengthMilliMeter(false);
                break;
            case R.id.lengthMilliMeterBtn:
                islengthMilliMeterBtnSelected = true;
                setUIForLengthMilliMeter(true);
                break;
            case R.id.lengthInchCentiMeterBtn:
                islengthCentiMeterBtnSelected = false;
                setUIForLengthCentiMeter(false);
                break;
            case R.id.lengthCentiMeterBtn:
                islengthCentiMeterBtnSelected = true;
                setUIForLengthCentiMeter(true);
                break;
            case R.id.lengthFeetBtn:
                islengthMeterFeetBtnSelected = false;
                setUIForLengthMeterFeet(false);
                break;
            case R.id.lengthMeterFeetBtn:
                islengthMeterFeetBtnSelected = true;
                setUIForLengthMeterFeet(true);
                break;
            case R.id.lengthYardBtn:
                islengthMeterYardBtnSelected = false;
                setUIForLengthMeterYard(false);
                break;
            case R.id.lengthMeterYardBtn:
                islengthMeterYardBtnSelected = true;
                setUIForLengthMeterYard(true);
                break;
            case R.id.lengthMileBtn:
                islengthKiloMeterBtnSelected = false;
                setUIForLengthKiloMeter(false);
                break;
            case R.id.lengthKiloMeterBtn:
                islengthKiloMeterBtnSelected = true;
                setUIForLengthKiloMeter(true);
                break;
            // The square-feet and square-yard buttons drive the two Square Meter flags, not a flag
            // of their own.
            case R.id.areaSquFeetBtn:
                isareaSquMeterFeetBtnSelected = false;
                setUIForAreaSquMeterFeet(false);
                break;
            case R.id.areaSquMeterFeetBtn:
                isareaSquMeterFeetBtnSelected = true;
                setUIForAreaSquMeterFeet(true);
                break;
            case R.id.areaSquYardBtn:
                isareaSquMeterYardBtnSelected = false;
                setUIForAreaSquMeterYard(false);
                break;
            case R.id.areaSquMeterYardBtn:
                isareaSquMeterYardBtnSelected = true;
                setUIForAreaSquMeterYard(true);
                break;
            case R.id.areaSquMileBtn:
                isareaSquKiloMeterBtnSelected = false;
                setUIForAreaSquKiloMeter(false);
                break;
            case R.id.areaSquKiloMeterBtn:
                isareaSquKiloMeterBtnSelected = true;
                setUIForAreaSquKiloMeter(true);
                break;
            case R.id.massPoundBtn:
                ismassKiloGramBtnSelected = false;
                setUIForMassKiloGram(false);
                break;
            case R.id.massKiloGramBtn:
                ismassKiloGramBtnSelected = true;
                setUIForMassKiloGram(true);
                break;
            case R.id.massOunceBtn:
                ismassGramBtnSelected = false;
                setUIForMassGram(false);
                break;
            case R.id.massGramBtn:
                ismassGramBtnSelected = true;
                setUIForMassGram(true);
                break;
            case R.id.tempFahrenheitBtn:
                istempCelsiusBtnSelected = false;
                setUIForTempCelsius(false);
                break;
            case R.id.tempCelsiusBtn:
                istempCelsiusBtnSelected = true;
                setUIForTempCelsius(true);
                break;
            case R.id.volGallonBtn:
                isvolLiterBtnSelected = false;
                setUIForVolLiter(false);
                break;
            case R.id.volLiterBtn:
                isvolLiterBtnSelected = true;
                setUIForVolLiter(true);
                break;
            // setDownArrowForAll resets every header arrow first. If this header's panel was open,
            // all five panels close and its arrow stays down; otherwise only this panel opens and
            // its arrow points up. For example, with Length open, tapping Area hides Length, shows
            // Area, and leaves only the Area arrow pointing up.
            case R.id.lengthDropDown:
                setDownArrowForAll();
                if (dialogLength.getVisibility() == View.VISIBLE) {
                    dialogLength.setVisibility(View.GONE);
                    dialogArea.setVisibility(View.GONE);
                    dialogMass.setVisibility(View.GONE);
                    dialogTemp.setVisibility(View.GONE);
                    dialogVolume.setVisibility(View.GONE);
                    lengthDropDown.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_arrow, 0);
                } else {
                    dialogLength.setVisibility(View.VISIBLE);
                    dialogArea.setVisibility(View.GONE);
                    dialogMass.setVisibility(View.GONE);
                    dialogTemp.setVisibility(View.GONE);
                    dialogVolume.setVisibility(View.GONE);
                    lengthDropDown.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                }
                break;
            // Same open-or-close rule as the length header, applied to the area panel.
            case R.id.areaDropDown:
                setDownArrowForAll();
                if (dialogArea.getVisibility() == View.VISIBLE) {
                    dialogLength.setVisibility(View.GONE);
                    dialogArea.setVisibility(View.GONE);
                    dialogMass.setVisibility(View.GONE);
                    dialogTemp.setVisibility(View.GONE);
                    dialogVolume.setVisibility(View.GONE);
                    areaDropDown.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_arrow, 0);
                } else {
                    dialogLength.setVisibility(View.GONE);
                    dialogArea.setVisibility(View.VISIBLE);
                    dialogMass.setVisibility(View.GONE);
                    dialogTemp.setVisibility(View.GONE);
                    dialogVolume.setVisibility(View.GONE);
                    areaDropDown.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                }
                break;
            // Same rule for the mass panel.
            case R.id.massDropDown:
                setDownArrowForAll();
                if (dialogMass.getVisibility() == View.VISIBLE) {
                    dialogLength.setVisibility(View.GONE);
                    dialogArea.setVisibility(View.GONE);
                    dialogMass.setVisibility(View.GONE);
                    dialogTemp.setVisibility(View.GONE);
                    dialogVolume.setVisibility(View.GONE);
                    massDropDown.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_arrow, 0);
                } else {
                    dialogLength.setVisibility(View.GONE);
                    dialogArea.setVisibility(View.GONE);
                    dialogMass.setVisibility(View.VISIBLE);
                    dialogTemp.setVisibility(View.GONE);
                    dialogVolume.setVisibility(View.GONE);
                    massDropDown.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                }
                break;
            // Same rule for the temperature panel.
            case R.id.temDropDown:
                setDownArrowForAll();
                if (dialogTemp.getVisibility() == View.VISIBLE) {
                    dialogLength.setVisibility(View.GONE);
                    dialogArea.setVisibility(View.GONE);
                    dialogMass.setVisibility(View.GONE);
                    dialogTemp.setVisibility(View.GONE);
                    dialogVolume.setVisibility(View.GONE);
                    temDropDown.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_arrow, 0);
                } else {
                    dialogLength.setVisibility(View.GONE);
                    dialogArea.setVisibility(View.GONE);
                    dialogMass.setVisibility(View.GONE);
                    dialogTemp.setVisibility(View.VISIBLE);
                    dialogVolume.setVisibility(View.GONE);
                    temDropDown.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                }
                break;
            // Same rule for the volume panel.
            case R.id.volumeDropDown:
                setDownArrowForAll();
                if (dialogVolume.getVisibility() == View.VISIBLE) {
                    dialogLength.setVisibility(View.GONE);
                    dialogArea.setVisibility(View.GONE);
                    dialogMass.setVisibility(View.GONE);
                    dialogTemp.setVisibility(View.GONE);
                    dialogVolume.setVisibility(View.GONE);
                    volumeDropDown.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_arrow, 0);
                } else {
                    dialogLength.setVisibility(View.GONE);
                    dialogArea.setVisibility(View.GONE);
                    dialogMass.setVisibility(View.GONE);
                    dialogTemp.setVisibility(View.GONE);
                    dialogVolume.setVisibility(View.VISIBLE);
                    volumeDropDown.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                }
                break;
        }
    }

    /**
     * Puts the down arrow on all five headers so that only the header handled by the caller can
     * end up showing the up arrow.
     */
    private void setDownArrowForAll() {
        lengthDropDown.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_arrow, 0);
        areaDropDown.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_arrow, 0);
        massDropDown.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_arrow, 0);
        temDropDown.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_arrow, 0);
        volumeDropDown.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_arrow, 0);
    }

    /**
     * true marks the millimetre button with a green bottom circle and green text, and the inch
     * button with a white circle and grey text; false swaps the two. Drawables go in the bottom
     * slot, which is the fourth argument.
     */
    private void setUIForLengthMilliMeter(boolean isChecked) {
        if (isChecked) {
            lengthMilliMeterBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_green);
            lengthInchMilliMeterBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_white);
            lengthMilliMeterBtn.setTextColor(getResources().getColor(R.color.light_green_txt_color));
            lengthInchMilliMeterBtn.setTextColor(getResources().getColor(R.color.grey_txt_color));
        } else {
            lengthMilliMeterBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_white);
            lengthInchMilliMeterBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_green);
            lengthInchMilliMeterBtn.setTextColor(getResources().getColor(R.color.light_green_txt_color));
            lengthMilliMeterBtn.setTextColor(getResources().getColor(R.color.grey_txt_color));
        }
    }

    /**
     * true paints the centimetre side as chosen and the inch side as unchosen; false reverses
     * them.
     */
    private void setUIForLengthCentiMeter(boolean isChecked) {
        if (isChecked) {
            lengthCentiMeterBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_green);
            lengthInchCentiMeterBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_white);
            lengthCentiMeterBtn.setTextColor(getResources().getColor(R.color.light_green_txt_color));
            lengthInchCentiMeterBtn.setTextColor(getResources().getColor(R.color.grey_txt_color));
        } else {
            lengthInchCentiMeterBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_green);
            lengthCentiMeterBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_white);
            lengthInchCentiMeterBtn.setTextColor(getResources().getColor(R.color.light_green_txt_color));
            lengthCentiMeterBtn.setTextColor(getResources().getColor(R.color.grey_txt_color));
        }
    }

    /**
     * true marks the meter button of the meter/feet pair; false marks lengthFeetBtn.
     */
    private void setUIForLengthMeterFeet(boolean isChecked) {
        if (isChecked) {
            lengthMeterFeetBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_green);
            lengthFeetBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_white);
            lengthMeterFeetBtn.setTextColor(getResources().getColor(R.color.light_green_txt_color));
            lengthFeetBtn.setTextColor(getResources().getColor(R.color.grey_txt_color));
        } else {
            lengthFeetBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_green);
            lengthMeterFeetBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_white);
            lengthFeetBtn.setTextColor(getResources().getColor(R.color.light_green_txt_color));
            lengthMeterFeetBtn.setTextColor(getResources().getColor(R.color.grey_txt_color));
        }
    }

    /**
     * true marks the meter button of the meter/yard pair; false marks lengthYardBtn.
     */
    private void setUIForLengthMeterYard(boolean isChecked) {
        if (isChecked) {
            lengthMeterYardBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_green);
            lengthYardBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_white);
            lengthMeterYardBtn.setTextColor(getResources().getColor(R.color.light_green_txt_color));
            lengthYardBtn.setTextColor(getResources().getColor(R.color.grey_txt_color));
        } else {
            lengthYardBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_green);
            lengthMeterYardBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_white);
            lengthYardBtn.setTextColor(getResources().getColor(R.color.light_green_txt_color));
            lengthMeterYardBtn.setTextColor(getResources().getColor(R.color.grey_txt_color));
        }
    }

    /**
     * true marks kilometres and false marks miles, using the same circle and colour resources as
     * the other painters.
     */
    private void setUIForLengthKiloMeter(boolean isChecked) {
        if (isChecked) {
            lengthKiloMeterBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_green);
            lengthMileBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_white);
            lengthKiloMeterBtn.setTextColor(getResources().getColor(R.color.light_green_txt_color));
            lengthMileBtn.setTextColor(getResources().getColor(R.color.grey_txt_color));
        } else {
            lengthMileBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_green);
            lengthKiloMeterBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_white);
            lengthMileBtn.setTextColor(getResources().getColor(R.color.light_green_txt_color));
            lengthKiloMeterBtn.setTextColor(getResources().getColor(R.color.grey_txt_color));
        }
    }

    /**
     * true marks square kilometres and false marks square miles.
     */
    private void setUIForAreaSquKiloMeter(boolean isChecked) {
        if (isChecked) {
            areaSquKiloMeterBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_green);
            areaSquMileBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_white);
            areaSquKiloMeterBtn.setTextColor(getResources().getColor(R.color.light_green_txt_color));
            areaSquMileBtn.setTextColor(getResources().getColor(R.color.grey_txt_color));
        } else {
            areaSquMileBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_green);
            areaSquKiloMeterBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_white);
            areaSquMileBtn.setTextColor(getResources().getColor(R.color.light_green_txt_color));
            areaSquKiloMeterBtn.setTextColor(getResources().getColor(R.color.grey_txt_color));
        }
    }

    /**
     * true marks the square-meter button of the square-feet pair; false marks areaSquFeetBtn.
     */
    private void setUIForAreaSquMeterFeet(boolean isChecked) {
        if (isChecked) {
            areaSquMeterFeetBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_green);
            areaSquFeetBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_white);
            areaSquMeterFeetBtn.setTextColor(getResources().getColor(R.color.light_green_txt_color));
            areaSquFeetBtn.setTextColor(getResources().getColor(R.color.grey_txt_color));
        } else {
            areaSquFeetBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_green);
            areaSquMeterFeetBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_white);
            areaSquFeetBtn.setTextColor(getResources().getColor(R.color.light_green_txt_color));
            areaSquMeterFeetBtn.setTextColor(getResources().getColor(R.color.grey_txt_color));
        }
    }

    /**
     * true marks the square-meter button of the square-yard pair; false marks areaSquYardBtn.
     */
    private void setUIForAreaSquMeterYard(boolean isChecked) {
        if (isChecked) {
            areaSquMeterYardBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_green);
            areaSquYardBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_white);
            areaSquMeterYardBtn.setTextColor(getResources().getColor(R.color.light_green_txt_color));
            areaSquYardBtn.setTextColor(getResources().getColor(R.color.grey_txt_color));
        } else {
            areaSquYardBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_green);
            areaSquMeterYardBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_white);
            areaSquYardBtn.setTextColor(getResources().getColor(R.color.light_green_txt_color));
            areaSquMeterYardBtn.setTextColor(getResources().getColor(R.color.grey_txt_color));
        }
    }

    /**
     * true marks kilograms and false marks pounds.
     */
    private void setUIForMassKiloGram(boolean isChecked) {
        if (isChecked) {
            massKiloGramBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_green);
            massPoundBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_white);
            massKiloGramBtn.setTextColor(getResources().getColor(R.color.light_green_txt_color));
            massPoundBtn.setTextColor(getResources().getColor(R.color.grey_txt_color));
        } else {
            massPoundBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_green);
            massKiloGramBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_white);
            massPoundBtn.setTextColor(getResources().getColor(R.color.light_green_txt_color));
            massKiloGramBtn.setTextColor(getResources().getColor(R.color.grey_txt_color));
        }
    }

    /**
     * true marks grams and false marks ounces.
     */
    private void setUIForMassGram(boolean isChecked) {
        if (isChecked) {
            massGramBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_green);
            massOunceBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_white);
            massGramBtn.setTextColor(getResources().getColor(R.color.light_green_txt_color));
            massOunceBtn.setTextColor(getResources().getColor(R.color.grey_txt_color));
        } else {
            massOunceBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_green);
            massGramBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_white);
            massOunceBtn.setTextColor(getResources().getColor(R.color.light_green_txt_color));
            massGramBtn.setTextColor(getResources().getColor(R.color.grey_txt_color));
        }
    }

    /**
     * true marks Celsius and false marks Fahrenheit.
     */
    private void setUIForTempCelsius(boolean isChecked) {
        if (isChecked) {
            tempCelsiusBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_green);
            tempFahrenheitBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_white);
            tempCelsiusBtn.setTextColor(getResources().getColor(R.color.light_green_txt_color));
            tempFahrenheitBtn.setTextColor(getResources().getColor(R.color.grey_txt_color));
        } else {
            tempFahrenheitBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_green);
            tempCelsiusBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_white);
            tempFahrenheitBtn.setTextColor(getResources().getColor(R.color.light_green_txt_color));
            tempCelsiusBtn.setTextColor(getResources().getColor(R.color.grey_txt_color));
        }
    }

    /**
     * true marks litres and false marks gallons.
     */
    private void setUIForVolLiter(boolean isChecked) {
        if (isChecked) {
            volLiterBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_green);
            volGallonBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_white);
            volLiterBtn.setTextColor(getResources().getColor(R.color.light_green_txt_color));
            volGallonBtn.setTextColor(getResources().getColor(R.color.grey_txt_color));
        } else {
            volGallonBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_green);
            volLiterBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.circle_white);
            volGallonBtn.setTextColor(getResources().getColor(R.color.light_green_txt_color));
            volLiterBtn.setTextColor(getResources().getColor(R.color.grey_txt_color));
        }
    }

    /**
     * Sends userUnitList to the server. When there is no connection it shows network_error and
     * returns before the progress dialog starts, so no dialog is left to stop. Otherwise it builds
     * a body shaped like
     * {"user_units":[{"type":"LENGTH","unit_key":"METER_FEET","unit_value":"Meter"}, ...]}, signs
     * it, and enqueues the call. The callbacks then close the progress dialog and show the
     * outcome.
     */
    private void hitUpdateUserUnitsApi() {
        if (!AppController.cd.isConnectingToInternet()) {
            AppController.popUpDialog(activity, getString(R.string.network_error));
            return;
        }
        AppController.DialogStart(activity, "", false);
        final JsonObject jsObject = new JsonObject();
        JsonArray jsArrayUnits = new JsonArray();
        // An entry that throws is logged and skipped, so the array can hold fewer entries than the
        // list while the others are still sent.
        for (int i = 0; i < userUnitList.size(); i++) {
            try {
                JsonObject jsObj = new JsonObject();
                jsObj.addProperty("type", userUnitList.get(i).getType());
                jsObj.addProperty("unit_key", userUnitList.get(i).getUnit_key());
                jsObj.addProperty("unit_value", userUnitList.get(i).getUnit_value());
                jsArrayUnits.add(jsObj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        jsObject.add("user_units", jsArrayUnits);

        // The stored access token and the current timestamp from SecurityManager travel with the
        // body; the timestamp is converted to a decimal string for the call.
        String accessToken = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        Long timestamp = SecurityManager.getInstance().getcurrentgmttimestamp();
        // The signature covers jsObject.toString() exactly as sent, so it must be computed only
        // after "user_units" has been added above. Changing jsObject after this line would make
        // the signed text differ from the request body.
        String signature = SecurityManager.getInstance().getAppSignature(jsObject.toString());

        // Logs the exact text that was signed.
        AppController.PrintLogError("JsonObject", jsObject.toString());

        // A new ApiInterface proxy is created from ApiClient's Retrofit client for each request.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> responseCall = apiService.updateUserUnits(jsObject, accessToken, String.valueOf(timestamp), signature);
        // enqueue runs the request off the main thread; Retrofit delivers onResponse and onFailure
        // back on the main thread on Android, so the callbacks can touch views and dialogs.
        responseCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The progress dialog started above is stopped first on every response path.
                // onFailure stops it as well, so it never stays on screen.
                AppController.DialogStop();
                // A 401 shows the session-expired dialog, and its OK button calls logoutUser on
                // AppController.
                if (response.code() == 401) {
                    AppController.popUpDialogWithOKListner(activity, activity.getString(R.string.msg_session_expired_), new AppController.DialogListner() {
                        @Override
                        public void onClick(Dialog sDialog) {
                            AppController.getInstance().logoutUser();
                        }
                    });
                } else if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            JSONObject rootJsonObject = new JSONObject(response.body().toString());
                            AppController.PrintLogError("Response", rootJsonObject.toString());
                            // status true starts hitValidateOauthApi(false) and then shows the
                            // server's message; OK dismisses the dialog and closes the screen.
                            // status false shows the message and leaves the screen open with the
                            // current selection.
                            if (rootJsonObject.getBoolean("status")) {
                                AppController.getInstance().hitValidateOauthApi(false);
                                AppController.popUpDialogWithOKListner(activity, rootJsonObject.getString("message"), new AppController.DialogListner() {
                                    @Override
                                    public void onClick(Dialog sDialog) {
                                        sDialog.dismiss();
                                        finish();
                                    }
                                });
                            } else {
                                AppController.popUpDialog(activity, rootJsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                        }
                    } else {
                        AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                    }
                } else {
                    AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a transport failure the progress dialog is closed and a message is shown; the
                // local selection stays as it was.
                AppController.DialogStop();
                t.printStackTrace();
                AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            }
        });
    }
}
