// Stand-in for afinal's AjaxParams: the form fields of a request (the project's loopj RequestParams).
package net.tsz.afinal.http;

import com.loopj.android.http.RequestParams;

public class AjaxParams extends RequestParams {
}
