package me.pelrenia.android;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.brivelor.cloud.storage.Kii;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import me.pelrenia.android.util.Preferences;

/**
 * The profile job: a name edited in the profile header is saved on the couple and read by the
 * partner.
 */
@RunWith(HuggTestRunner.class)
public class ProfileJobTest {

	@Test
	public void anEditedNameIsSavedOnTheCoupleForThePartner() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		CoupleFixture couple = CoupleFixture.create(context);
		final KiiObject coupleObject = Kii.bucket("couple").object();
		coupleObject.set("user_id1", couple.partnerUri);
		coupleObject.set("user_id1_name", "Ren");
		coupleObject.set("user_id2", couple.myUri);
		coupleObject.set("user_id2_name", "Aki");
		coupleObject.save();
		Preferences.putString2(context, "couple_id", coupleObject.toUri().toString());

		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		EditText name = (EditText) profile.findViewById(R.id.edtView_Header2);
		name.setText("アキ");
		name.onEditorAction(EditorInfo.IME_ACTION_DONE);

		final Uri uri = coupleObject.toUri();
		Backend.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				KiiObject saved = KiiObject.createByUri(uri);
				saved.refresh();
				return "アキ".equals(saved.getString("user_id2_name", ""));
			}
		});
		KiiUser.logIn(couple.partnerLogin, CoupleFixture.PARTNER_PASSWORD);
		KiiObject seen = KiiObject.createByUri(uri);
		seen.refresh();
		assertEquals("アキ", seen.getString("user_id2_name"));
		assertEquals("Ren", seen.getString("user_id1_name"));
	}
}
