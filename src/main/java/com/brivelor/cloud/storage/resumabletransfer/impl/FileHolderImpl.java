/*
 * Wraps a KiiHolder that must be a KiiFile or a KiiObject and routes URI lookup and saving to the
 * matching type; any other holder type raises a RuntimeException. An IllegalStateException from
 * the URI helpers becomes an InvalidHolderException.
 */
package com.brivelor.cloud.storage.resumabletransfer.impl;

import android.net.Uri;

import com.brivelor.cloud.storage.KiiFile;
import com.brivelor.cloud.storage.KiiHolder;
import com.brivelor.cloud.storage.KiiObject;
import com.brivelor.cloud.storage.UriUtils;
import com.brivelor.cloud.storage.resumabletransfer.InvalidHolderException;

import java.io.IOException;

/**
 * FileHolderImpl deals with KiiFile and KiiObject holders interchangeably.
 * 
 *
 */
public class FileHolderImpl implements KiiHolder {
	
	KiiHolder holder;
	
	FileHolderImpl(KiiHolder holder) {		
		this.holder = holder;
	}
	
	/**
	 * Can return null when UriUtils does; KiiDownloaderFactory treats a null result as an invalid
	 * holder.
	 */
	public Uri getHolderUri() throws InvalidHolderException{
		
		try{
			Uri uri;
			if (holder instanceof KiiFile) {
				uri = UriUtils.getFileUri((KiiFile)holder);
			}else if (holder instanceof KiiObject) {
				uri = UriUtils.getObjectUri((KiiObject) holder);
			}else{
				throw new RuntimeException("Unexpected error.");
			}
			return uri;
		}catch(IllegalStateException e){
			throw new InvalidHolderException("The holder has deleted.");
		}
	}

	/**
	 * Performs the same lookups as getHolderUri and reports only whether a URI came back.
	 */
	public boolean holderExists() throws InvalidHolderException {
		try{
			boolean exists = false;
			if (holder instanceof KiiFile) {
				exists = UriUtils.getFileUri((KiiFile)holder) != null;
				
			} else if (holder instanceof KiiObject) {
				exists = UriUtils.getObjectUri((KiiObject) holder) != null;
			}else{
				throw new RuntimeException("Unexpected error.");
			}
			return exists;
		}catch(IllegalStateException e){
			throw new InvalidHolderException("The holder has deleted.");
		}
	}

	/**
	 * A KiiFile saves only its metadata, while a KiiObject calls save.
	 */
	public void saveHolder() throws IOException {
		if (holder instanceof KiiFile) {
			((KiiFile)holder).saveMetaData();
		}else if (holder instanceof KiiObject) {
			((KiiObject) holder).save();
		}else{
			throw new RuntimeException("Unexpected error.");
		}
	}


}
