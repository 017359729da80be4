// Stand-in for afinal's FinalHttp: a real HTTP POST of form fields, made with the project's loopj
// AsyncHttpClient; the body arrives as text at the callback on the main thread.
package net.tsz.afinal;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.Header;
import org.apache.http.client.CookieStore;

import java.io.UnsupportedEncodingException;

public class FinalHttp {
	private final AsyncHttpClient client = new AsyncHttpClient();

	public void configCookieStore(CookieStore cookieStore) {
		client.setCookieStore(cookieStore);
	}

	public <T> void post(String url, AjaxParams params, final AjaxCallBack<T> callBack) {
		client.post(url, params, new AsyncHttpResponseHandler(Looper.getMainLooper()) {
			@Override
			@SuppressWarnings("unchecked")
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				callBack.onSuccess((T) text(body));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
				callBack.onFailure(error, statusCode, text(body));
			}
		});
	}

	private static String text(byte[] body) {
		try {
			return body == null ? null : new String(body, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
