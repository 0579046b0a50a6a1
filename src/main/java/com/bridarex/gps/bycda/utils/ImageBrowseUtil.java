/*
 * Opens a full-screen image viewer fragment over android.R.id.content. Each method packs image
 * URLs and a start position into a Bundle and creates the fragment. The methods ending in 2 and
 * imageBrowseMoreUrlWithType use ImageBrowse2Fragment; the others use ImageBrowseFragment. The
 * fragment replaces the content under the tag ViewPagerFragment, and the transaction goes on the
 * back stack, so Back returns to the previous screen. Variants that take a PhotoView also pass
 * that view's info as the clicked image, plus one info entry per URL.
 */
package com.bridarex.gps.bycda.utils;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.bridarex.gps.bycda.fragment.ImageBrowse2Fragment;
import com.bridarex.gps.bycda.fragment.ImageBrowseFragment;
import com.bridarex.gps.bycda.widget.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class ImageBrowseUtil {

  /**
   * 图片浏览
   */
  public static void imageBrowseUrl(PhotoView photoView, String imageUrl, FragmentManager fragmentManager){
    // A single URL is wrapped in a one-element list with position 0, so the viewer receives the
    // same shape of data as the multi-image variants.
    ArrayList imageInfo = new ArrayList<>();
    ArrayList<String> imageUrls = new ArrayList<>();
    imageUrls.add(imageUrl);
    Bundle bundle = new Bundle();
    bundle.putStringArrayList("imageUrls", imageUrls);
    bundle.putParcelable("clickImageInfo", photoView.getInfo());
    bundle.putInt("preImagePosition", 0);
    imageInfo.clear();
    for (int i = 0; i < imageUrls.size(); i++) {
      imageInfo.add(photoView.getInfo());
    }
    bundle.putParcelableArrayList("imageInfos", imageInfo);
    ImageBrowseFragment fragment = ImageBrowseFragment.newInstance(bundle);
    // commit() schedules the replace asynchronously. By FragmentManager rules, it throws
    // IllegalStateException if called after the host has saved its state.
    fragmentManager.beginTransaction().replace(android.R.id.content,fragment,"ViewPagerFragment").addToBackStack(null).commit();
  }
  /**
   * 图片浏览
   */
  public static void imageBrowseUrl2(PhotoView photoView, String imageUrl, FragmentManager fragmentManager){
    ArrayList imageInfo = new ArrayList<>();
    ArrayList<String> imageUrls = new ArrayList<>();
    imageUrls.add(imageUrl);
    Bundle bundle = new Bundle();
    bundle.putStringArrayList("imageUrls", imageUrls);
    bundle.putParcelable("clickImageInfo", photoView.getInfo());
    bundle.putInt("preImagePosition", 0);
    imageInfo.clear();
    for (int i = 0; i < imageUrls.size(); i++) {
      imageInfo.add(photoView.getInfo());
    }
    bundle.putParcelableArrayList("imageInfos", imageInfo);
    ImageBrowse2Fragment fragment = ImageBrowse2Fragment.newInstance(bundle);
    fragmentManager.beginTransaction().replace(android.R.id.content,fragment,"ViewPagerFragment").addToBackStack(null).commit();

  }

  /**
   * 浏览多张图片
   */
  public static void imageBrowseMoreUrl(PhotoView photoView, ArrayList<String> imageUrls,int preImagePosition,  FragmentManager fragmentManager){
    ArrayList imageInfo = new ArrayList<>();
    Bundle bundle = new Bundle();
    // The caller's list goes into the bundle as given. preImagePosition picks the URL the viewer
    // starts on and is not range-checked here.
    bundle.putStringArrayList("imageUrls", imageUrls);
    bundle.putParcelable("clickImageInfo", photoView.getInfo());
    bundle.putInt("preImagePosition", preImagePosition);
    imageInfo.clear();
    for (int i = 0; i < imageUrls.size(); i++) {
      // Each URL gets an entry from its own getInfo() call on the same clicked PhotoView, so three
      // URLs give three entries that all describe that one view.
      imageInfo.add(photoView.getInfo());
    }
    bundle.putParcelableArrayList("imageInfos", imageInfo);
    ImageBrowseFragment fragment = ImageBrowseFragment.newInstance(bundle);
    fragmentManager.beginTransaction().replace(android.R.id.content,fragment,"ViewPagerFragment").addToBackStack(null).commit();
  }

  /**
   * Same as imageBrowseMoreUrl, but it shows ImageBrowse2Fragment.
   */
  public static void imageBrowseMoreUrl2(PhotoView photoView, ArrayList<String> imageUrls,int preImagePosition,  FragmentManager fragmentManager){
    ArrayList imageInfo = new ArrayList<>();
    Bundle bundle = new Bundle();
    bundle.putStringArrayList("imageUrls", imageUrls);
    bundle.putParcelable("clickImageInfo", photoView.getInfo());
    bundle.putInt("preImagePosition", preImagePosition);
    imageInfo.clear();
    for (int i = 0; i < imageUrls.size(); i++) {
      imageInfo.add(photoView.getInfo());
    }
    bundle.putParcelableArrayList("imageInfos", imageInfo);
    ImageBrowse2Fragment fragment = ImageBrowse2Fragment.newInstance(bundle);
    fragmentManager.beginTransaction().replace(android.R.id.content,fragment,"ViewPagerFragment").addToBackStack(null).commit();
  }

  /**
   * 图片浏览
   */
  public static void imageBrowseSingleUrl( String imageUrl, FragmentManager fragmentManager){
    // Without a PhotoView, the bundle carries no clickImageInfo or imageInfos keys, only the URL
    // list and position 0.
    ArrayList<String> imageUrls = new ArrayList<>();
    imageUrls.add(imageUrl);
    Bundle bundle = new Bundle();
    bundle.putStringArrayList("imageUrls", imageUrls);
    bundle.putInt("preImagePosition", 0);
    ImageBrowseFragment fragment = ImageBrowseFragment.newInstance(bundle);
    fragmentManager.beginTransaction().replace(android.R.id.content,fragment,"ViewPagerFragment").addToBackStack(null).commit();
  }
  /**
   * 图片浏览
   */
  public static void imageBrowseSingleUrl2( String imageUrl, FragmentManager fragmentManager){
    ArrayList<String> imageUrls = new ArrayList<>();
    imageUrls.add(imageUrl);
    Bundle bundle = new Bundle();
    bundle.putStringArrayList("imageUrls", imageUrls);
    bundle.putInt("preImagePosition", 0);
    ImageBrowse2Fragment fragment = ImageBrowse2Fragment.newInstance(bundle);
    fragmentManager.beginTransaction().replace(android.R.id.content,fragment,"ViewPagerFragment").addToBackStack(null).commit();

  }
  /**
   *浏览多张图片
   */
  public static void imageBrowseMoreUrlWithType(List<String> imageUrls, int preImagePosition,  FragmentManager fragmentManager){
    ArrayList<String> urls = new ArrayList<String>();
    // The URLs are copied into an ArrayList because Bundle.putStringArrayList accepts only that
    // type, which also keeps later changes to the caller's list out of the bundle.
    urls.addAll(imageUrls);
    Bundle bundle = new Bundle();
    // The caller's position is stored under INTENT_IMAGE_URLS_BASE, while preImagePosition is set
    // to 0; the other variants put the position under preImagePosition instead.
    bundle.putInt("INTENT_IMAGE_URLS_BASE", preImagePosition);
    bundle.putStringArrayList("imageUrls", urls);
    bundle.putInt("preImagePosition", 0);
    ImageBrowse2Fragment fragment = ImageBrowse2Fragment.newInstance(bundle);
    fragmentManager.beginTransaction().replace(android.R.id.content,fragment,"ViewPagerFragment").addToBackStack(null).commit();

  }


}
