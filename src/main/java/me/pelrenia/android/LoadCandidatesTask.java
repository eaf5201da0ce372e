/*
 * Builds the partner candidate list in the background from couples that invited this user's phone
 * number. Only invitations whose inviter is phone-verified and has a user attribute with a
 * non-empty tel become candidates. After the spinner closes, each candidate is added to the
 * activity as a row. On a lookup error candidates stays null and no rows are added.
 */
package me.pelrenia.android;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.KiiUser;
import com.brivelor.cloud.storage.exception.CloudExecutionException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.pelrenia.android.api.CoupleStore;
import me.pelrenia.android.util.Preferences;

class LoadCandidatesTask extends AsyncTask<Void, String, Void> {
	
	private ProgressDialog progressDialog;
	private UserPartnerSelectActivity activity;
	/**
	 * Written in fetchCandidates and read in showCandidates; null means the load failed.
	 */
	private List candidates;
	
	public LoadCandidatesTask(UserPartnerSelectActivity _activity) {
		this.activity = _activity;
		progressDialog = new ProgressDialog(this.activity);
		progressDialog.setProgressStyle(
				ProgressDialog.STYLE_SPINNER
				);
		progressDialog.setCancelable(false);
	}
	
	/**
	 * For each invited couple it loads the inviter's attribute and user. Example: an invitation
	 * with an empty invite_user_id, an unverified inviter or an empty tel is skipped.
	 */
	private List loadCandidates(String phoneTel) throws IOException, CloudExecutionException {
        List invitedCoupleObjects = CoupleStore.findInvitedCouplesByTel(phoneTel);
        List partnerCandidates = new ArrayList();
       
        for(KiiObject invitedObject:(List<KiiObject>)invitedCoupleObjects){ 
            String invite_user_id = invitedObject.getString("invite_user_id", "");
            String partnerName = invitedObject.getString("user_id1_name","");
            KiiObject user_attr = CoupleStore.findUserAttributeByUserId(invite_user_id);
            KiiUser invite_user = CoupleStore.loadUser(invite_user_id);
            
            // The verification flag defaults to false, so a user without it is treated as
            // unverified.
            if(invite_user != null && invite_user.getBoolean("phoneNumberVerified",false) && user_attr != null && !invite_user_id.equals("")){
            	String partner_tel_number = user_attr.getString("tel", "");
            	String partner_id = user_attr.getString("user_id", "");
            	if(!partner_tel_number.equals("")){
                	// The invited couple's URI string goes into the candidate; CoupleMakeTask
                	// later loads that couple through getCoupleId.
                	partnerCandidates.add( new PartnerCandidate(partnerName, partner_tel_number,invitedObject.toUri().toString(),partner_id) );
            	}
            }
        }
        
    	return partnerCandidates;
	}
	
	protected Void fetchCandidates(Void... params){
		
		publishProgress("情報を取得しています。");
		
		String phoneTel = Preferences.getStringOrEmpty(activity, "phone_number");

        // Either exception leaves candidates null, so showCandidates returns without adding rows.
        try{
        	candidates = loadCandidates(phoneTel);
        }catch(IOException e){
        	e.printStackTrace();
        }catch(CloudExecutionException e){
        	e.printStackTrace();
        }
        
        return null;
	}
	
	protected void showCandidates(Void nothing) {
		// Calls the superclass hook because onPostExecute delegates here; the spinner closes
		// before any row is added.
		super.onPostExecute(nothing);
		
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		
		//取得に失敗した場合は何も表示しない
		if(candidates == null){
			return;
		}
		
		for(PartnerCandidate candidate:(List<PartnerCandidate>)candidates){
			activity.addPartnerRow(candidate);
		}
	}
	
	protected void updateProgress(String... values) {
		super.onProgressUpdate(values);
		progressDialog.setMessage(values[0]);
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		return fetchCandidates(arg0);
	}

	@Override
	protected void onPostExecute(Void result) {
		showCandidates(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(!progressDialog.isShowing()){
			progressDialog.show();
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		updateProgress(values);
	}

}
