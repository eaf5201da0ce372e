/*
 * Shows the text of a raw resource, chosen by the int extra "resourceId", in a single TextView.
 */
package me.pelrenia.android;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class GenericTextViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.generic_textview);
		
		final Bundle data = getIntent().getExtras();
		if (data != null) {
			// A missing key reads as 0, which openRawResource rejects with NotFoundException; that
			// is caught and the view is set to empty text.
			final int resourceId = data.getInt("resourceId");
			TextView content = (TextView) findViewById(R.id.content);
			StringBuffer text = new StringBuffer();
			Resources r = getResources();
			try {
				InputStream io = r.openRawResource(resourceId);
				InputStreamReader isr;
				try {
					isr = new InputStreamReader(io, "UTF-8");
					BufferedReader br = new BufferedReader(isr);
					String line;
					// Reads the resource as UTF-8 line by line, ending every line, including the
					// last, with a newline.
					while((line = br.readLine()) != null) {
						text.append(line).append('\n');
					}
					isr.close();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} catch(Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			content.setText(text.toString());
		}
	}

}
