package com.brivelor.cloud.storage.utils;

public class c {

	public static void a(String tag, String msg) {
	}

	public static void a(String tag, String msg, Throwable tr) {
	}

	public static void b(String tag, String msg) {
	}

	public static void b(String tag, String msg, Throwable tr) {
	}

	public static void c(String tag, String msg) {
	}

	public static void c(String tag, String msg, Throwable tr) {
	}

	public static void d(String tag, String msg) {
	}

	public static void d(String tag, String msg, Throwable tr) {
	}

	public static void e(String tag, String msg) {
	}

	public static void e(String tag, String msg, Throwable tr) {
	}

	public static void f(String tag, String msg) {
	}

	public static void f(String tag, String msg, Throwable tr) {
	}
}
