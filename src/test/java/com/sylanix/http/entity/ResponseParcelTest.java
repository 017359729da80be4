/*
 * Parses JSON replies with Gson into the app's reply classes, writes each into a Parcel and reads
 * it back, then checks that header fields, nested data and lists survive the round trip.
 * throughAParcel does the whole round trip for one object, and each test feeds it literal JSON.
 */
package com.sylanix.http.entity;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Replies, parsed as the app parses them, come back whole from a parcel (a bundle or an intent). */
@RunWith(RobolectricTestRunner.class)
public class ResponseParcelTest {

    /**
     * Writes with flags 0, rewinds to the start because writing leaves the position at the end,
     * and reads with the type's class loader so the parcelable's creator can be found; the parcel
     * is recycled after reading.
     */
    private static <T extends Parcelable> T throughAParcel(String json, Class<T> type) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(new Gson().fromJson(json, type), 0);
        parcel.setDataPosition(0);
        T back = parcel.readParcelable(type.getClassLoader());
        parcel.recycle();
        return back;
    }

    @Test
    public void repliesKeepTheirHeaderAndData() {
        SylanixByCoachRs coaches = throughAParcel("{\"ver\":\"1.0\",\"errcode\":0,\"errmsg\":\"ok\",\"key\":\"k\","
                + "\"data\":{\"content\":[{\"TeacherName\":\"张伟\",\"YCount\":2,\"EvaluateScore\":4.5}]}}", SylanixByCoachRs.class);
        // Joins three header fields so that one assert checks them all.
        assertEquals("1.0|ok|k", coaches.ver + "|" + coaches.errmsg + "|" + coaches.key);
        assertEquals("张伟", coaches.data.content.get(0).TeacherName);
        // A zero delta works because 4.5 is exact as a float.
        assertEquals(4.5f, coaches.data.content.get(0).EvaluateScore, 0f);

        SylanixIndexAllOrderAppraiseRs reviews = throughAParcel("{\"errcode\":0,\"data\":{\"currentPage\":2,\"totalPage\":3,"
                + "\"result\":[{\"reviewUser\":\"刘学员\",\"reviewContent\":\"耐心\"}]}}", SylanixIndexAllOrderAppraiseRs.class);
        assertEquals(2, reviews.data.currentPage);
        assertEquals(3, reviews.data.totalPage);
        assertEquals("耐心", reviews.data.result.get(0).reviewContent);

        // Here errcode is a JSON string, while the other replies give it as a number.
        SylanixBookSubmitCommentRs submitted = throughAParcel("{\"errcode\":\"0\",\"data\":{\"ret\":\"1\"}}", SylanixBookSubmitCommentRs.class);
        assertEquals("1", submitted.data.ret);

        SylanixGetKeyRs key = throughAParcel("{\"errcode\":\"0\",\"data\":{\"key\":\"abc\",\"currenttime\":\"1700000000\"}}", SylanixGetKeyRs.class);
        assertEquals("abc|1700000000", key.data.key + "|" + key.data.currenttime);

        VersionUpdateRs version = throughAParcel("{\"errcode\":0,\"errmsg\":\"ok\",\"data\":{\"content\":[{\"Version\":2.1,"
                + "\"URLaddress\":\"http://127.0.0.1/app.apk\",\"ForcedUpdate\":1}]}}", VersionUpdateRs.class);
        assertEquals("ok", version.errmsg);
        assertEquals(2.1, version.data.content.get(0).getVersion(), 0);
        assertEquals(1, version.data.content.get(0).getForcedUpdate());
    }

    @Test
    public void aReviewKeepsItsRecommendedItems() {
        // A bare entity, not a reply, checked for the size and order of its nested items list.
        SylanixBookReviewCommentRsEntity review = throughAParcel("{\"teacherName\":\"张伟\",\"orderCount\":3,"
                + "\"items\":[{\"evaluateTypeId\":\"1\",\"evaluateType\":\"耐心\"},{\"evaluateTypeId\":\"2\",\"evaluateType\":\"准时\"}]}",
                SylanixBookReviewCommentRsEntity.class);
        assertEquals(3, review.orderCount);
        assertEquals(2, review.items.size());
        assertEquals("准时", review.items.get(1).evaluateType);
    }
}
