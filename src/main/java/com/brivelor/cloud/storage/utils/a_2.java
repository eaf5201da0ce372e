package com.brivelor.cloud.storage.utils;

class a_2 {
}
