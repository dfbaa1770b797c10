/*
 * Builds a multi-line text from each BDLocation it is given and logs it under the tag
 * "BaiduLocationApiDem". It then stores two of the location's values, joined by a comma, in the
 * static CameraApplication.currentPhotoPath and calls c() on the application's locationClient.
 */
package com.dorderex.brica.cam;

import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.dorderex.brica.cam.edit.util.DebugLog;

import java.util.List;

/**
 * 定位监听，有新位置时格式化成字符串输出到日志，并保存经纬度
 */
public class BaiduLocationListener implements com.baidu.location.d_2 {
	final CameraApplication application;

	public BaiduLocationListener(CameraApplication application) {
		this.application = application;
	}

	@Override
	public void a(BDLocation location) {

		// 256 is only the starting capacity; the buffer grows as labels and values are appended.
		StringBuffer sb = new StringBuffer(256);
		sb.append("time : ");
		sb.append(location.c());
		sb.append("\nerror code : ");
		sb.append(location.k());
		sb.append("\nlatitude : ");
		sb.append(location.d());
		sb.append("\nlontitude : ");
		sb.append(location.e());
		sb.append("\nradius : ");
		sb.append(location.h());
		// The value of k() decides the extra lines: 61 and 161 add several more fields, 66, 167,
		// 63 and 62 add only a describe line, and any other value adds nothing before the common
		// tail.
		if (location.k() == 61) {
			sb.append("\nspeed : ");
			sb.append(location.g());
			sb.append("\nsatellite : ");
			sb.append(location.l());
			sb.append("\nheight : ");
			sb.append(location.f());
			sb.append("\ndirection : ");
			sb.append(location.m());
			sb.append("\naddr : ");
			sb.append(location.p());
			sb.append("\ndescribe : ");
			sb.append("gps定位成功");

		} else if (location.k() == 161) {
			sb.append("\naddr : ");
			sb.append(location.p());
			sb.append("\noperationers : ");
			sb.append(location.w());
			sb.append("\ndescribe : ");
			sb.append("网络定位成功");
		} else if (location.k() == 66) {
			sb.append("\ndescribe : ");
			sb.append("离线定位成功，离线定位结果也是有效的");
		} else if (location.k() == 167) {
			sb.append("\ndescribe : ");
			sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
		} else if (location.k() == 63) {
			sb.append("\ndescribe : ");
			sb.append("网络不同导致定位失败，请检查网络是否通畅");
		} else if (location.k() == 62) {
			sb.append("\ndescribe : ");
			sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
		}
		// These lines are written whatever k() returned.
		sb.append("\nlocationdescribe : ");
		sb.append(location.q());
		List<Poi> list = location.a();
		// A null list skips the poi section, while an empty list still writes a size of 0.
		if (list != null) {
			sb.append("\npoilist size = : ");
			sb.append(list.size());
			for (Poi p : list) {
				sb.append("\npoi= : ");
				sb.append(p.a() + " " + p.c() + " " + p.b());
			}
		}
		DebugLog.print("BaiduLocationApiDem", sb.toString());
		// The stored string puts e() first and d() second, the reverse of the order in which they
		// were logged.
		CameraApplication.currentPhotoPath = location.e() + "," + location.d();
		application.locationClient.c();
	}

}
