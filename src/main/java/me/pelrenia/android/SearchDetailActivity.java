/*
 * Shows one shop's details from a JSON string passed in the launching intent under "json".
 * onCreate parses it once into shopData, then fills text views, an image, a fixed map preview
 * pinned at the shop's coordinates, and a list of label/value rows. Any field whose value is the
 * literal string "{}" is treated as absent, so its view is hidden or skipped. Optional facts go
 * into the parallel lists infoLabels and infoValues and are drawn in one loop near the end. Button
 * actions go to listener classes that are handed this activity.
 */
package me.pelrenia.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.OverlayItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.pelrenia.android.image.CameraHelper;
import me.pelrenia.android.data.UserActionLogger;
import me.pelrenia.android.map.MyMapView;
import me.pelrenia.android.map.TapOverlay;
import me.pelrenia.android.model2.FormField;
import me.pelrenia.android.view.ProgressImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchDetailActivity extends MapActivity {

	/**
	 * Parsed shop record; it is read by onCreate and by the listeners that receive this activity.
	 */
	JSONObject shopData;
	String imageUrl;
	CameraHelper dbHelper;
	UserActionLogger logger;
	String accessInfo;
	/**
	 * Row labels, index-aligned with infoValues: the row loop pairs label i with value i, so each
	 * section adds to both lists or to neither.
	 */
	List infoLabels = new ArrayList();
	List infoValues = new ArrayList();
	/**
	 * Compared in onActivityResult: only a result carrying this code together with RESULT_OK
	 * closes the screen.
	 */
	int requestCode = 1;
	/**
	 * Weak handle to this activity, dereferenced only when building the map overlay.
	 */
	private WeakReference activityRef;
	/**
	 * Starts empty and holds the shop page URL only when the data has a non-"{}" url.
	 */
	private String pageUrl = "";
	double latitude;
	double longitude;

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		// Passes RESULT_OK on to whoever started this screen and closes it, so a successful child
		// result unwinds past this activity too. Any other result leaves the screen open.
		if (arg0 == requestCode && arg1 == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.search_detail);
		
		dbHelper = new CameraHelper(this);

		logger = UserActionLogger.getInstance(this);
		// Records one view event for this screen each time it is created.
		logger.logAction("店舗詳細", "表示", null, null);

		activityRef = new WeakReference(this);

		Bundle bundle = getIntent().getExtras();
		
		try {
			shopData = new JSONObject(getIntent().getStringExtra("json"));
		} catch (JSONException e) {
			
		}

		//Shop Name
		TextView tv = (TextView)findViewById(R.id.txt_name);
		try {
			// The name is wrapped in <b> and parsed as HTML to show it bold. A missing key leaves
			// the view's layout text in place.
			tv.setText(Html.fromHtml(("<b>" + shopData.getString("name") + "</b>")));			
		} catch (JSONException e) {
		}

		//PR Short
		tv = (TextView)findViewById(R.id.txt_pr_short);
		try {
			tv.setText(Html.fromHtml(shopData.getString("pr_short")));
		} catch (JSONException e) {
		}

		//PR Equipment
		tv = (TextView)findViewById(R.id.txt_equipment);
		try {
			// The data marks an empty value with the literal "{}", so in that case the view keeps
			// its layout text.
			if(!shopData.getString("equipment_all").equals("{}")){
				tv.setText(shopData.getString("equipment_all"));
			}
		} catch (JSONException e) {
		}

		//Image
		ProgressImageView iv = (ProgressImageView)findViewById(R.id.image);
		try {
			imageUrl = shopData.getString("shop_view_image");
		} catch (JSONException e) {
		}
		// A null, "{}" or empty URL shows the bundled no-image drawable. Any other value is loaded
		// through the view's cache.
		if(imageUrl == null || imageUrl.equals("{}") || imageUrl.equals("")){
			//There is no picture for this shop.
			iv.setImageRes(R.drawable.fav_noimage2_bgjpeg);
		}else{
			//Show an image for this shop.
			iv.loadCachedImage(imageUrl, 200);			
		}


		//Main Menu Button
		Button b = (Button)findViewById(R.id.btn_mobile_menu);

        RelativeLayout ms = (RelativeLayout)findViewById(R.id.first_btn);
        try {
			// Hides the whole button container when there is no menu URL. The click listener below
			// is attached either way.
			if(shopData.getString("url_mobile_menu").equals("{}")){
				ms.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
		}
		
		b.setOnClickListener(new MenuUrlClickListener(this));

		//Coupon Button
		b = (Button)findViewById(R.id.btn_mobile_coupon);

        RelativeLayout cs = (RelativeLayout)findViewById(R.id.second_btn);        
        try {
			// Same "{}" rule as the menu button: no coupon URL hides the coupon button's
			// container.
			if(shopData.getString("url_mobile_coupon").equals("{}")){
				cs.setVisibility(View.GONE);
			}		
		} catch (JSONException e) {
		}
		
		b.setOnClickListener(new CouponClickListener(this));

		//Address
		tv = (TextView)findViewById(R.id.txt_address);
		try {
			tv.setText(shopData.getString("address"));
		} catch (JSONException e) {
		}

		//Mapview
		LinearLayout ll = (LinearLayout)findViewById(R.id.mapview);

		// Built in code and added to the mapview container. With zoom controls off and clicks
		// disabled, it only serves as a static preview.
		MyMapView mapView = new MyMapView(this, "YOUR_GOOGLE_MAPS_API_KEY", false);
		mapView.setBuiltInZoomControls(false);
		mapView.setClickable(false);
		ll.addView(mapView);

		//Set pin at center of map
		try{
			latitude = shopData.getDouble("latitude");
			longitude = shopData.getDouble("longitude");			
			// GeoPoint takes integer microdegrees. For example, a latitude of 35.6812 becomes
			// 35681200, and the cast truncates any remaining fraction toward zero.
			GeoPoint point = new GeoPoint((int)(latitude * 1E6), (int)(longitude * 1E6));
			List overlays = mapView.getOverlays();

			Drawable img = getResources().getDrawable(R.drawable.here_icon_pin);
			MapController mc = mapView.getController();
			mc.setCenter(point);
			// Centre and zoom are set before the pin overlay is added, so the pin sits at the
			// map's centre.
			mc.setZoom(17);

			// A single pin item at the shop point, using the here_icon_pin drawable.
			TapOverlay s = new TapOverlay(img, (Context) activityRef.get(), mc, null, true);
			s.addItem(new OverlayItem(point, "", ""));
			overlays.add(s);
		} catch (JSONException e) {
		}


		//Map Button
        Button btn_earth = (Button)findViewById(R.id.btn_map);
        btn_earth.setOnClickListener(new MapClickListener(this));

		//Access
		tv = (TextView)findViewById(R.id.txt_access);
		
		//Multiple access array
		JSONArray singleaccess_array;
		try {
			// "access" may be an array or a single object. This block handles the array form and
			// uses only element 0. When the value is an object, getJSONArray throws and the next
			// block takes over. Line, station and exit are concatenated with no separator, and
			// each "{}" part is dropped.
			singleaccess_array = shopData.getJSONObject("accesses").getJSONArray("access");
			accessInfo = "";
			if(!singleaccess_array.getJSONObject(0).getString("line").equals("{}")){
				accessInfo += singleaccess_array.getJSONObject(0).getString("line");
			}
			if(!singleaccess_array.getJSONObject(0).getString("station").equals("{}")){
				accessInfo += singleaccess_array.getJSONObject(0).getString("station");
			}
			if(!singleaccess_array.getJSONObject(0).getString("station_exit").equals("{}")){
				accessInfo += singleaccess_array.getJSONObject(0).getString("station_exit");
			}
			tv.setText(accessInfo);
		} catch (JSONException e) {
		}

		//Single access object
		JSONObject singleaccess_object;
		try {
			// Handles the single-object form. When "access" is an array, getJSONObject throws here
			// and the text from the block above stays.
			singleaccess_object = shopData.getJSONObject("accesses").getJSONObject("access");
			accessInfo = "";
			if(!singleaccess_object.getString("line").equals("{}")){
				accessInfo += singleaccess_object.getString("line");
			}
			if(!singleaccess_object.getString("station").equals("{}")){
				accessInfo += singleaccess_object.getString("station");
			}
			if(!singleaccess_object.getString("station_exit").equals("{}")){
				accessInfo += singleaccess_object.getString("station_exit");
			}
			tv.setText(accessInfo);
		} catch (JSONException e) {
		}
		//Google Maps button
        btn_earth = (Button)findViewById(R.id.btn_google_maps);
        btn_earth.setOnClickListener(new MapViewClickListener(this));

		//url(shop page)
		try {
			// The shop page row is added straight to the layout, ahead of the info rows drawn
			// later, so it always comes first. Only this row's value view is clickable.
			if(!shopData.getString("url").equals("{}")){
				//Get XML layout from file
				LinearLayout layout = (LinearLayout)findViewById(R.id.info_list_layout);
				LayoutInflater activityInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
				View c = activityInflater.inflate(R.layout.fav_info_row,null);
				
				//Get items
				TextView label = (TextView)c.findViewById(R.id.info_name);
				pageUrl = shopData.getString("url");
				TextView value = (TextView)c.findViewById(R.id.info_value);
				
				//Set values
				label.setText("店舗ページ");
				value.setText(pageUrl);
				
				//Final Initialization of row
				layout.addView(c);

				//Set Click Action Here
				value.setOnClickListener(new UrlClickListener(this, value));

			}
		} catch (JSONException e) {}

		//tel
		try {
			// getString never returns null, so once the value is added the label is added too,
			// which keeps both lists aligned. The same pattern is used for holiday, average,
			// seat_num, parking and credit_card.
			if(!shopData.getString("tel").equals("{}")){
				infoValues.add(shopData.getString("tel"));
				if(shopData.getString("tel") != null){
					infoLabels.add("電話番号");
				}
			}
		} catch (JSONException e) {
		}

		//opentime simple
		try {
			//Regular open time(array)
			JSONArray opentime_array;
			// Array form of open times: each entry's "time" is joined with a trailing newline. A
			// row is added only if at least one entry exists.
			opentime_array = shopData.getJSONObject("opentimes").getJSONArray("opentime");
			String opentime_String_array = "";
			for(int i = 0; i < opentime_array.length(); i++) {
				JSONObject row = opentime_array.getJSONObject(i);
				opentime_String_array = opentime_String_array + row.getString("time") + "\n";
			}
			if(!opentime_String_array.equals("")){
				infoLabels.add("営業時間情報（平日休日で異なる場合は両方表示）");
				infoValues.add(opentime_String_array);
			}
		} catch (JSONException e) {
		}
		//Single open time(object)
		try {
			JSONObject opentime_object;
			// Single-object form of open times. At most one of this and the array block succeeds,
			// depending on the JSON type of "opentime".
			opentime_object = shopData.getJSONObject("opentimes").getJSONObject("opentime"); 
			if(!opentime_object.getString("time").equals("{}")){
				infoValues.add(opentime_object.getString("time"));
				if(opentime_object.getString("time") != null){
					infoLabels.add("営業時間情報（平日休日で異なる場合は両方表示）");
				}
			}					
		} catch (JSONException e) {
		}

		//holiday
		try {
			if(!shopData.getString("holiday").equals("{}")){
				infoValues.add(shopData.getString("holiday"));
				if(shopData.getString("holiday") != null){
					infoLabels.add("定休日情報");
				}
			}
		} catch (JSONException e) {
		}

		//average
		try {
			if(!shopData.getString("average").equals("{}")){
				infoValues.add(shopData.getString("average"));
				if(shopData.getString("average") != null){
					infoLabels.add("平均予算");
				}
			}
		} catch (JSONException e) {
		}

		//seat_num
		try {
			if(!shopData.getString("seat_num").equals("{}")){
				infoValues.add(shopData.getString("seat_num"));
				if(shopData.getString("seat_num") != null){
					infoLabels.add("席数情報");
				}
			}
		} catch (JSONException e) {
		}

		//party propertys
		String party_info = "";
		// Seated and standing capacities are joined with a newline, and "{}" parts are skipped. If
		// both are skipped, party_info stays empty and no row is added.
		try {
			if(!shopData.getString("capacity_party").equals("{}")){
				party_info += (shopData.getString("capacity_party") + "\n");
			}
			if(!shopData.getString("capacity_party_standup").equals("{}")){
				party_info += (shopData.getString("capacity_party_standup"));
			}
			if(!party_info.equals("") && !party_info.equals("{}\n{}")){				
				infoValues.add(party_info);
				infoLabels.add("宴会人数情報");
			}
		} catch (JSONException e) {
		}

		//parking
		try {
			if(!shopData.getString("parking").equals("{}")){
				infoValues.add(shopData.getString("parking"));
				if(shopData.getString("parking") != null){
					infoLabels.add("駐車場情報");
				}
			}
		} catch (JSONException e) {
		}

		//credit card
		try {
			if(!shopData.getString("credit_card").equals("{}")){
				infoValues.add(shopData.getString("credit_card"));
				if(shopData.getString("credit_card") != null){
					infoLabels.add("利用可能なカード情報");
				}
			}
		} catch (JSONException e) {
		}

		//equipment
		JSONObject equipment_object;
		try {
			// The label is added once "equipment" resolves to an array. Each element's "name" is
			// then listed on its own line.
			equipment_object = shopData.getJSONObject("equipments");
			if(equipment_object.getJSONArray("equipment") != null){
				infoLabels.add("設備やサービス情報");
			}
			//Equipment list(array)
			JSONArray equipment_array;
			equipment_array = equipment_object.getJSONArray("equipment");
			String equipments = "";
			for(int i = 0; i < equipment_array.length(); i++) {
				JSONObject row = equipment_array.getJSONObject(i);
				equipments = equipments + row.getString("name") + "\n";
			}
			infoValues.add(equipments);
		} catch (JSONException e) {
		}

		//List Of General Information
		for (int i = 0; i < infoLabels.size(); i++){
			//Get XML layout from file
			LinearLayout layout = (LinearLayout)findViewById(R.id.info_list_layout);
			// Each row inflates a fresh fav_info_row with no parent and is appended to
			// info_list_layout in list order.
			LayoutInflater activityInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			View c = activityInflater.inflate(R.layout.fav_info_row,null);
			
			//Get items
			TextView label = (TextView)c.findViewById(R.id.info_name);
			TextView value = (TextView)c.findViewById(R.id.info_value);
			
			//Set values
			label.setText((CharSequence) infoLabels.get(i));
			value.setText((CharSequence) infoValues.get(i));
			layout.addView(c);

		}

		//Shop Name (bottom)
		tv = (TextView)findViewById(R.id.txt_name_bottom);
		try {
			// Plain text here, unlike the bold HTML name at the top.
			tv.setText(shopData.getString("name"));
		} catch (JSONException e) {
		}

		//Add phone click listener
        Button btn_call = (Button)findViewById(R.id.btn_call);
        // The dial listener receives this activity and draws on it for whatever it needs.
        btn_call.setOnClickListener(new DialClickListener(this));
		
		//Register to Favorite button (bottom)
		Button btn_save = (Button)findViewById(R.id.btn_save);
		
		// Both flags default to false when the extra is absent. Either one being true hides the
		// save button.
		boolean isFromCategoryDetail = bundle.getBoolean("isFromCategoryDetail", false);
		boolean isFromSearch = bundle.getBoolean("isFromSearch", false);

		if(isFromCategoryDetail || isFromSearch){
			//Hide the save button in this case.
			btn_save.setVisibility(View.GONE);
		}
		
		// The listener is attached even when the button is hidden. It is given the shop image
		// view.
		btn_save.setOnClickListener(new RegisterFavoriteClickListener(this, iv));
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent;
			Bundle bundle = getIntent().getExtras();
			// Only when opened from category detail does back rebuild FavoriteDetailActivity,
			// passing along the "favorite" extra this screen received and setting "isuser" to
			// true. In every case the key then goes on to the default handling.
			boolean isFromCategoryDetail = bundle.getBoolean("isFromCategoryDetail", false);
			if(isFromCategoryDetail){
				//return to FavoriteDetailActivity
				intent = new Intent(SearchDetailActivity.this, FavoriteDetailActivity.class);
				intent.putExtra("favorite", (FormField) this.getIntent().getSerializableExtra("favorite"));
				intent.putExtra("isuser", true);
				startActivity(intent);
				finish();
			}
		}

		return super.onKeyDown(keyCode, event);
	}
}
