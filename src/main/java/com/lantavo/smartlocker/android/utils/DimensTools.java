/*
 * Generates scaled copies of the app's dimens resource for several screen densities. write()
 * rereads the raw dimens resource once per scale factor through convertStreamToString, which
 * divides every dp and sp value by that factor. writeFile then saves each result under the app's
 * private data directory. getAllPx builds a separate listing of 1 to 1920 dp, and DeleteFolder and
 * deleteFile remove a generated file. convertStreamToString needs BaseApplication's context, so it
 * only works inside the running app.
 */
package com.lantavo.smartlocker.android.utils;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.BaseApplication;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DimensTools {
	static String defaultPath = "/data/data/com.lantavo.smartlocker.android/";
	static String file240dp = defaultPath + "dimens240.xml";
	static String file320dp = defaultPath + "dimens320.xml";
	static String file480dp = defaultPath + "dimens480.xml";
	static String file800dp = defaultPath + "dimens800.xml";
	static String file420dp = defaultPath + "dimens420.xml";
	static String file390dp = defaultPath + "dimens390.xml";
	static float changes = 1.5f;

	public static void main(String[] args) {
		write();
	}

	public static void write() {
		String st;
		// 240dpi生成
		st = convertStreamToString(null, 1.2f);
		writeFile(file240dp, st);

		 //480
		 st = convertStreamToString(null,0.75f);
		 writeFile(file480dp, st);

		// 320dpi生成
		st = convertStreamToString(null, 1.125f);
		writeFile(file320dp, st);
		
		//800dpi
		st = convertStreamToString(null, 0.5f);
		writeFile(file800dp, st);
		
		st = convertStreamToString(null, 0.878f);
		writeFile(file420dp, st);
		
		st = convertStreamToString(null, 0.923f);
		writeFile(file390dp, st);

	}

	/**
	 * filepath is not read; the source is always R.raw.dimens.
	 */
	public static String convertStreamToString(String filepath, float f) {
		StringBuilder sb = new StringBuilder();
		try {
			// 读取原始资源中的dimens档
			InputStream ins = BaseApplication.getContext().getResources().openRawResource(R.raw.dimens);
			BufferedReader bf = new BufferedReader(new InputStreamReader(ins));
			System.out.println("q1");
			String endmark = "dp</dimen>";
			String endmark2 = "sp</dimen>";
			String startmark = ">";

			String newline;
			while ((newline = bf.readLine()) != null) {
				if (newline.contains(endmark)) {
					int end = newline.lastIndexOf(endmark);
					// 原来的dp值
					String stpx = newline.substring(newline.indexOf(startmark) + 1, end);

					double px = Double.parseDouble(stpx);
					// 这是将原来的dp转为现在x-hdpi的dp
					double newpx = px / f;
					// 构建新的一行并存到内存中
					newline = newline.replace(stpx + "dp", newpx + "dp");

					sb.append(newline).append("\r\n");
				} else if (newline.contains(endmark2)) {
					int end = newline.lastIndexOf(endmark2);
					int start = newline.indexOf(startmark);
					// 原来的sp值
					String stpx = newline.substring(start + 1, end);
					double px = Double.parseDouble(stpx);
					// 按比例换算
					double newpx = px / f;
					// 构建新的一行并存到内存中
					newline = newline.replace(stpx + "sp", newpx + "sp");
					sb.append(newline).append("\r\n");

				} else {
					// Lines without a dp or sp value are copied unchanged, and every line ends
					// with \r\n.
					sb.append(newline).append("\r\n");
				}
			}
			sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Returns true when nothing exists at the path and the deleteFile result for a plain file. A
	 * directory is left in place and gives false.
	 */
	public static boolean DeleteFolder(String sPath) {
		File file = new File(sPath);
		// 判断目录或文件是否存在
		if (!file.exists()) { // 不存在返回 true
			return true;
		} else {
			// 判断是否为文件
			if (file.isFile()) { // 为文件时调用删除文件方法
				return deleteFile(sPath);
			}
		}
		return false;
	}

	public static void writeFile(String filepath, String st) {
		try {
			// FileWriter without append overwrites any earlier output at this path.
			FileWriter fw = new FileWriter(filepath);
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write(st);
			bw.flush();
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 写标识档,从1到1920写入
	 */
	public static String getAllPx() {
		StringBuilder sb = new StringBuilder();
		try {
			sb.append("<resources>\r\n");
			sb.append("<dimen name=\"screen_width\">1920px</dimen>\r\n");
			sb.append("<dimen name=\"screen_height\">1080px</dimen>\r\n");
			// Each entry maps the name dp<i> to i dp, so dp15 holds 15dp.
			for (int i = 1; i <= 1920; i++) {
				System.out.println("i=" + i);
				sb.append("<dimen name=\"dp").append(i).append("\">").append(i).append("dp</dimen>").append("\r\n");
			}
			sb.append("</resources>\r\n");
			System.out.println(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * 删除单个文件
	 * 
	 * @param sPath
	 *            被删除文件的文件名
	 * @return 单个文件删除成功返回true，否则返回false
	 */
	public static boolean deleteFile(String sPath) {
		boolean flag = false;
		File file = new File(sPath);
		// 路径为文件且存在则进行删除
		if (file.isFile() && file.exists()) {
			file.delete();
			flag = true;
		}
		return flag;
	}
}
