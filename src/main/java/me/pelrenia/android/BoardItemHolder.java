/*
 * Holds references to every view of a board list row, so each view is resolved once when the
 * holder is built. The constructor fills every field from the given row view by resource id. Four
 * lookup methods then turn an id name, given as a string, back into the matching field, so code
 * can pick a view by a name composed at run time. Views are grouped into patterns 1_1 to 1_4, 2_2
 * to 2_5 and two l patterns. Each pattern has two image slots, one group name and one icon, and
 * frame layouts are held alongside them. The holder keeps no other state and does no layout work
 * itself.
 */
package me.pelrenia.android;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * ボードリスト項目のビュー参照をまとめて保持する
 */
public class BoardItemHolder {

	//パターン1-1
	public ImageView imagePt1_1_1 = null;
	/**
	 * Each pattern block holds two slots, and a slot is the triple of image, comment text and
	 * progress bar sharing one suffix (here _1 and _2); the constructor fills each triple from ids
	 * ending in that suffix, and findImageView, findTextView and findProgressBar return them for
	 * the matching names.
	 */
	public TextView commentPt1_1_1 = null;
	public ProgressBar progressPt1_1_1 = null;
	public ImageView imagePt1_1_2 = null;
	public TextView  commentPt1_1_2 = null;
	public ProgressBar progressPt1_1_2 = null;

	//パターン1-2
	public ImageView imagePt1_2_2 = null;
	/**
	 * Some blocks list slot 2 before slot 1; declaration and lookup order carry no meaning, since
	 * each field is assigned on its own.
	 */
	public TextView commentPt1_2_2 = null;
	public ProgressBar progressPt1_2_2 = null;
	public ImageView imagePt1_2_1 = null;
	public TextView  commentPt1_2_1 = null;
	public ProgressBar progressPt1_2_1 = null;

	//パターン1-3
	public ImageView imagePt1_3_2 = null;
	public TextView commentPt1_3_2 = null;
	public ProgressBar progressPt1_3_2 = null;
	public ImageView imagePt1_3_1 = null;
	public TextView  commentPt1_3_1 = null;
	public ProgressBar progressPt1_3_1 = null;

	//パターン1-4
	public ImageView imagePt1_4_1 = null;
	public TextView commentPt1_4_1 = null;
	public ProgressBar progressPt1_4_1 = null;
	public ImageView imagePt1_4_2 = null;
	public TextView  commentPt1_4_2 = null;
	public ProgressBar progressPt1_4_2 = null;

	//パターン2-2
	public ImageView imagePt2_2_1 = null;
	/**
	 * Pattern 2 blocks start at 2_2 and end at 2_5; no 2_1 fields or keys exist, so a name built
	 * for pattern 2_1 gets null from every find method.
	 */
	public TextView  commentPt2_2_1 = null;
	public ProgressBar progressPt2_2_1 = null;
	public ImageView imagePt2_2_2 = null;
	public TextView commentPt2_2_2 = null;
	public ProgressBar progressPt2_2_2 = null;

	//パターン2-3
	public ImageView imagePt2_3_2 = null;
	public TextView commentPt2_3_2 = null;
	public ProgressBar progressPt2_3_2 = null;
	public ImageView imagePt2_3_1 = null;
	public TextView  commentPt2_3_1 = null;
	public ProgressBar progressPt2_3_1 = null;

	//パターン2-4
	public ImageView imagePt2_4_1 = null;
	public TextView commentPt2_4_1 = null;
	public ProgressBar progressPt2_4_1 = null;
	public ImageView imagePt2_4_2 = null;
	public TextView  commentPt2_4_2 = null;
	public ProgressBar progressPt2_4_2 = null;

	//パターン2-5
	public ImageView imagePt2_5_1 = null;
	public TextView commentPt2_5_1 = null;
	public ProgressBar progressPt2_5_1 = null;
	public ImageView imagePt2_5_2 = null;
	public TextView  commentPt2_5_2 = null;
	public ProgressBar progressPt2_5_2 = null;

	//パターン l-1
	public ImageView imageLPt1_1 = null;
	/**
	 * The l pattern fields are named LPt, but their ids read l_pt; for example, field imageLPt2_1
	 * comes from imgVw_Image_l_pt2_1, and the find methods use the id spelling.
	 */
	public TextView commentLPt1_1 = null;
	public ProgressBar progressLPt1_1 = null;
	public ImageView imageLPt1_2 = null;
	public TextView  commentLPt1_2 = null;
	public ProgressBar progressLPt1_2 = null;

	//パターン l-2
	public ImageView imageLPt2_1 = null;
	public TextView commentLPt2_1 = null;
	public ProgressBar progressLPt2_1 = null;
	public ImageView imageLPt2_2 = null;
	public TextView  commentLPt2_2 = null;
	public ProgressBar progressLPt2_2 = null;

	/**
	 * These detail and header views, like the loading layout and spinner below, have no string key
	 * in any find method and are reached only through the fields.
	 */
	public View detailType1Pt1 = null;
	public View detailType1Pt2 = null;
	public ImageView clipHeaderImage = null;

	public RelativeLayout detailLoadingLayout = null;
	public ImageView spinnerImage = null;

	/**
	 * Frame layouts come in b and f pairs; framelayout_1_b to framelayout_4_f put an underscore
	 * after framelayout while framelayout2_2_b to framelayout2_5_f do not, and findFrameLayout
	 * keys copy that spelling exactly.
	 */
	public FrameLayout frameLayout1B = null;
	public FrameLayout frameLayout2B = null;
	public FrameLayout frameLayout3B = null;
	public FrameLayout frameLayout4B = null;
	public FrameLayout frameLayout2_5B = null;
	public FrameLayout frameLayout2_2B = null;
	public FrameLayout frameLayout2_3B = null;
	public FrameLayout frameLayout2_4B = null;
	public FrameLayout frameLayout1F = null;
	public FrameLayout frameLayout2F = null;
	public FrameLayout frameLayout3F = null;
	public FrameLayout frameLayout4F = null;
	public FrameLayout frameLayout2_5F = null;
	public FrameLayout frameLayout2_2F = null;
	public FrameLayout frameLayout2_3F = null;
	public FrameLayout frameLayout2_4F = null;

	/**
	 * The l frame ids follow the same split: framelayout_l_b and framelayout_l_f for the first
	 * pair, and framelayout2_l_b and framelayout2_l_f for the second.
	 */
	public FrameLayout frameLayoutLB = null;
	public FrameLayout frameLayoutLF = null;
	public FrameLayout frameLayout2LB = null;
	public FrameLayout frameLayout2LF = null;

	/**
	 * There is one group name text view and one icon per pattern, ten of each, with no slot
	 * suffix; findTextView and findImageView also serve these.
	 */
	public TextView groupNamePt1_1 = null;
	public TextView groupNamePt1_2 = null;
	public TextView groupNamePt1_3 = null;
	public TextView groupNamePt1_4 = null;
	public TextView groupNamePt2_2 = null;
	public TextView groupNamePt2_3 = null;
	public TextView groupNamePt2_4 = null;
	public TextView groupNamePt2_5 = null;
	public TextView groupNameLPt1  = null;
	public TextView groupNameLPt2  = null;

	public ImageView iconPt1_1 = null;
	public ImageView iconPt1_2 = null;
	public ImageView iconPt1_3 = null;
	public ImageView iconPt1_4 = null;
	public ImageView iconPt2_2 = null;
	public ImageView iconPt2_3 = null;
	public ImageView iconPt2_4 = null;
	public ImageView iconPt2_5 = null;
	public ImageView iconLPt1  = null;
	public ImageView iconLPt2  = null;

	/**
	 * Assigns every field by findViewById on vi, so vi must be the inflated row that holds these
	 * ids. An id not present under vi leaves its field null, so fields for a pattern the row lacks
	 * stay null. A view of another class under one of these ids throws ClassCastException at its
	 * cast.
	 */
	public BoardItemHolder(Context context, View vi) {
		// The ids here and the strings in the find methods must stay in step: renaming an id in
		// the layout means editing both this lookup and the matching string key, or the find
		// method returns null for that name.
		this.imagePt1_1_1 = (ImageView)vi.findViewById(R.id.imgVw_Image_pt1_1_1);
		this.commentPt1_1_1 = (TextView)vi.findViewById(R.id.txtVw_Comment_pt1_1_1);
		this.progressPt1_1_1 = (ProgressBar)vi.findViewById(R.id.prog_Image_pt1_1_1);
		this.imagePt1_1_2 = (ImageView)vi.findViewById(R.id.imgVw_Image_pt1_1_2);
		this.commentPt1_1_2 = (TextView)vi.findViewById(R.id.txtVw_Comment_pt1_1_2);
		this.progressPt1_1_2 = (ProgressBar)vi.findViewById(R.id.prog_Image_pt1_1_2);

		// Lookups run in a different order from the field declarations; each assignment is
		// independent, so the order has no effect.
		this.imagePt2_2_2 = (ImageView)vi.findViewById(R.id.imgVw_Image_pt2_2_2);
		this.commentPt2_2_2 = (TextView)vi.findViewById(R.id.txtVw_Comment_pt2_2_2);
		this.progressPt2_2_2 = (ProgressBar)vi.findViewById(R.id.prog_Image_pt2_2_2);
		this.imagePt2_2_1 = (ImageView)vi.findViewById(R.id.imgVw_Image_pt2_2_1);
		this.commentPt2_2_1 = (TextView)vi.findViewById(R.id.txtVw_Comment_pt2_2_1);
		this.progressPt2_2_1 = (ProgressBar)vi.findViewById(R.id.prog_Image_pt2_2_1);

		this.imagePt2_3_2 = (ImageView)vi.findViewById(R.id.imgVw_Image_pt2_3_2);
		this.commentPt2_3_2 = (TextView)vi.findViewById(R.id.txtVw_Comment_pt2_3_2);
		this.progressPt2_3_2 = (ProgressBar)vi.findViewById(R.id.prog_Image_pt2_3_2);
		this.imagePt2_3_1 = (ImageView)vi.findViewById(R.id.imgVw_Image_pt2_3_1);
		this.commentPt2_3_1 = (TextView)vi.findViewById(R.id.txtVw_Comment_pt2_3_1);
		this.progressPt2_3_1 = (ProgressBar)vi.findViewById(R.id.prog_Image_pt2_3_1);

		this.imagePt1_2_2 = (ImageView)vi.findViewById(R.id.imgVw_Image_pt1_2_2);
		this.commentPt1_2_2 = (TextView)vi.findViewById(R.id.txtVw_Comment_pt1_2_2);
		this.progressPt1_2_2 = (ProgressBar)vi.findViewById(R.id.prog_Image_pt1_2_2);
		this.imagePt1_2_1 = (ImageView)vi.findViewById(R.id.imgVw_Image_pt1_2_1);
		this.commentPt1_2_1 = (TextView)vi.findViewById(R.id.txtVw_Comment_pt1_2_1);
		this.progressPt1_2_1 = (ProgressBar)vi.findViewById(R.id.prog_Image_pt1_2_1);

		this.imagePt1_3_2 = (ImageView)vi.findViewById(R.id.imgVw_Image_pt1_3_2);
		this.commentPt1_3_2 = (TextView)vi.findViewById(R.id.txtVw_Comment_pt1_3_2);
		this.progressPt1_3_2 = (ProgressBar)vi.findViewById(R.id.prog_Image_pt1_3_2);
		this.imagePt1_3_1 = (ImageView)vi.findViewById(R.id.imgVw_Image_pt1_3_1);
		this.commentPt1_3_1 = (TextView)vi.findViewById(R.id.txtVw_Comment_pt1_3_1);
		this.progressPt1_3_1 = (ProgressBar)vi.findViewById(R.id.prog_Image_pt1_3_1);

		this.imagePt1_4_1 = (ImageView)vi.findViewById(R.id.imgVw_Image_pt1_4_1);
		this.commentPt1_4_1 = (TextView)vi.findViewById(R.id.txtVw_Comment_pt1_4_1);
		this.progressPt1_4_1 = (ProgressBar)vi.findViewById(R.id.prog_Image_pt1_4_1);
		this.imagePt1_4_2 = (ImageView)vi.findViewById(R.id.imgVw_Image_pt1_4_2);
		this.commentPt1_4_2 = (TextView)vi.findViewById(R.id.txtVw_Comment_pt1_4_2);
		this.progressPt1_4_2 = (ProgressBar)vi.findViewById(R.id.prog_Image_pt1_4_2);

		this.imagePt2_4_1 = (ImageView)vi.findViewById(R.id.imgVw_Image_pt2_4_1);
		this.commentPt2_4_1 = (TextView)vi.findViewById(R.id.txtVw_Comment_pt2_4_1);
		this.progressPt2_4_1 = (ProgressBar)vi.findViewById(R.id.prog_Image_pt2_4_1);
		this.imagePt2_4_2 = (ImageView)vi.findViewById(R.id.imgVw_Image_pt2_4_2);
		this.commentPt2_4_2 = (TextView)vi.findViewById(R.id.txtVw_Comment_pt2_4_2);
		this.progressPt2_4_2 = (ProgressBar)vi.findViewById(R.id.prog_Image_pt2_4_2);

		this.imagePt2_5_1 = (ImageView)vi.findViewById(R.id.imgVw_Image_pt2_5_1);
		this.commentPt2_5_1 = (TextView)vi.findViewById(R.id.txtVw_Comment_pt2_5_1);
		this.progressPt2_5_1 = (ProgressBar)vi.findViewById(R.id.prog_Image_pt2_5_1);
		this.imagePt2_5_2 = (ImageView)vi.findViewById(R.id.imgVw_Image_pt2_5_2);
		this.commentPt2_5_2 = (TextView)vi.findViewById(R.id.txtVw_Comment_pt2_5_2);
		this.progressPt2_5_2 = (ProgressBar)vi.findViewById(R.id.prog_Image_pt2_5_2);

		this.imageLPt1_1 = (ImageView)vi.findViewById(R.id.imgVw_Image_l_pt1_1);
		this.commentLPt1_1 = (TextView)vi.findViewById(R.id.txtVw_Comment_l_pt1_1);
		this.progressLPt1_1 = (ProgressBar)vi.findViewById(R.id.prog_Image_l_pt1_1);
		this.imageLPt1_2 = (ImageView)vi.findViewById(R.id.imgVw_Image_l_pt1_2);
		this.commentLPt1_2 = (TextView)vi.findViewById(R.id.txtVw_Comment_l_pt1_2);
		this.progressLPt1_2 = (ProgressBar)vi.findViewById(R.id.prog_Image_l_pt1_2);

		this.imageLPt2_1 = (ImageView)vi.findViewById(R.id.imgVw_Image_l_pt2_1);
		this.commentLPt2_1 = (TextView)vi.findViewById(R.id.txtVw_Comment_l_pt2_1);
		this.progressLPt2_1 = (ProgressBar)vi.findViewById(R.id.prog_Image_l_pt2_1);
		this.imageLPt2_2 = (ImageView)vi.findViewById(R.id.imgVw_Image_l_pt2_2);
		this.commentLPt2_2 = (TextView)vi.findViewById(R.id.txtVw_Comment_l_pt2_2);
		this.progressLPt2_2 = (ProgressBar)vi.findViewById(R.id.prog_Image_l_pt2_2);

		this.detailType1Pt1 = vi.findViewById(R.id.hugg_list_detail_type1_pt1);
		this.detailType1Pt2 = vi.findViewById(R.id.hugg_list_detail_type1_pt2);
		this.clipHeaderImage = (ImageView)vi.findViewById(R.id.clipHeaderImage);

		this.detailLoadingLayout = (RelativeLayout)vi.findViewById(R.id.hugg_list_detail_loading);
		this.spinnerImage = (ImageView)vi.findViewById(R.id.spinnerImageview);

		this.frameLayout1B = (FrameLayout)vi.findViewById(R.id.framelayout_1_b);
		this.frameLayout2B = (FrameLayout)vi.findViewById(R.id.framelayout_2_b);
		this.frameLayout3B = (FrameLayout)vi.findViewById(R.id.framelayout_3_b);
		this.frameLayout4B = (FrameLayout)vi.findViewById(R.id.framelayout_4_b);
		this.frameLayout2_5B = (FrameLayout)vi.findViewById(R.id.framelayout2_5_b);
		this.frameLayout2_2B = (FrameLayout)vi.findViewById(R.id.framelayout2_2_b);
		this.frameLayout2_3B = (FrameLayout)vi.findViewById(R.id.framelayout2_3_b);
		this.frameLayout2_4B = (FrameLayout)vi.findViewById(R.id.framelayout2_4_b);
		this.frameLayout1F = (FrameLayout)vi.findViewById(R.id.framelayout_1_f);
		this.frameLayout2F = (FrameLayout)vi.findViewById(R.id.framelayout_2_f);
		this.frameLayout3F = (FrameLayout)vi.findViewById(R.id.framelayout_3_f);
		this.frameLayout4F = (FrameLayout)vi.findViewById(R.id.framelayout_4_f);
		this.frameLayout2_5F = (FrameLayout)vi.findViewById(R.id.framelayout2_5_f);
		this.frameLayout2_2F = (FrameLayout)vi.findViewById(R.id.framelayout2_2_f);
		this.frameLayout2_3F = (FrameLayout)vi.findViewById(R.id.framelayout2_3_f);
		this.frameLayout2_4F = (FrameLayout)vi.findViewById(R.id.framelayout2_4_f);

		this.frameLayoutLB = (FrameLayout)vi.findViewById(R.id.framelayout_l_b);
		this.frameLayoutLF = (FrameLayout)vi.findViewById(R.id.framelayout_l_f);
		this.frameLayout2LB = (FrameLayout)vi.findViewById(R.id.framelayout2_l_b);
		this.frameLayout2LF = (FrameLayout)vi.findViewById(R.id.framelayout2_l_f);

		// Group name and icon ids carry only the pattern suffix; for example, pattern 2_4 uses
		// txtVw_GroupName_pt2_4 and imgVw_icon_pt2_4.
		this.groupNamePt1_1 = (TextView)vi.findViewById(R.id.txtVw_GroupName_pt1_1);
		this.groupNamePt1_2 = (TextView)vi.findViewById(R.id.txtVw_GroupName_pt1_2);
		this.groupNamePt1_3 = (TextView)vi.findViewById(R.id.txtVw_GroupName_pt1_3);
		this.groupNamePt1_4 = (TextView)vi.findViewById(R.id.txtVw_GroupName_pt1_4);
		this.groupNamePt2_2 = (TextView)vi.findViewById(R.id.txtVw_GroupName_pt2_2);
		this.groupNamePt2_3 = (TextView)vi.findViewById(R.id.txtVw_GroupName_pt2_3);
		this.groupNamePt2_4 = (TextView)vi.findViewById(R.id.txtVw_GroupName_pt2_4);
		this.groupNamePt2_5 = (TextView)vi.findViewById(R.id.txtVw_GroupName_pt2_5);
		this.groupNameLPt1 = (TextView)vi.findViewById(R.id.txtVw_GroupName_l_pt1);
		this.groupNameLPt2 = (TextView)vi.findViewById(R.id.txtVw_GroupName_l_pt2);

		this.iconPt1_1 = (ImageView)vi.findViewById(R.id.imgVw_icon_pt1_1);
		this.iconPt1_2 = (ImageView)vi.findViewById(R.id.imgVw_icon_pt1_2);
		this.iconPt1_3 = (ImageView)vi.findViewById(R.id.imgVw_icon_pt1_3);
		this.iconPt1_4 = (ImageView)vi.findViewById(R.id.imgVw_icon_pt1_4);
		this.iconPt2_2 = (ImageView)vi.findViewById(R.id.imgVw_icon_pt2_2);
		this.iconPt2_3 = (ImageView)vi.findViewById(R.id.imgVw_icon_pt2_3);
		this.iconPt2_4 = (ImageView)vi.findViewById(R.id.imgVw_icon_pt2_4);
		this.iconPt2_5 = (ImageView)vi.findViewById(R.id.imgVw_icon_pt2_5);
		this.iconLPt1 = (ImageView)vi.findViewById(R.id.imgVw_icon_l_pt1);
		this.iconLPt2 = (ImageView)vi.findViewById(R.id.imgVw_icon_l_pt2);
	}

	/**
	 * Returns the image or icon field whose source id has the given resource name. The 20 slot
	 * image names are checked first, then the 10 icon names. An unknown name gives null, and a
	 * null rId throws NullPointerException from rId.equals. Example: "imgVw_icon_pt2_3" returns
	 * iconPt2_3, while "imgVw_Image_pt1_5_1" matches nothing and returns null. A match can still
	 * return null if the row layout lacked that id.
	 */
	public ImageView findImageView(String rId) {
		// Conditions are tested top to bottom and the first equal name wins; with no duplicate
		// keys, the order only affects how many comparisons a name costs, up to 30 here.
		return (rId.equals("imgVw_Image_pt1_1_1")) ? this.imagePt1_1_1 : (rId.equals("imgVw_Image_pt1_1_2")) ? this.imagePt1_1_2 :
			( rId.equals("imgVw_Image_pt2_2_2")) ? this.imagePt2_2_2 : (rId.equals("imgVw_Image_pt2_2_1")) ? this.imagePt2_2_1 :
			( rId.equals("imgVw_Image_pt2_3_2")) ? this.imagePt2_3_2 : (rId.equals("imgVw_Image_pt2_3_1")) ? this.imagePt2_3_1 :
			( rId.equals("imgVw_Image_pt1_2_2")) ? this.imagePt1_2_2 : (rId.equals("imgVw_Image_pt1_2_1")) ? this.imagePt1_2_1 :
			( rId.equals("imgVw_Image_pt1_3_2")) ? this.imagePt1_3_2 : (rId.equals("imgVw_Image_pt1_3_1")) ? this.imagePt1_3_1 :
			( rId.equals("imgVw_Image_pt1_4_1")) ? this.imagePt1_4_1 : (rId.equals("imgVw_Image_pt1_4_2")) ? this.imagePt1_4_2 :
			( rId.equals("imgVw_Image_pt2_4_1")) ? this.imagePt2_4_1 : (rId.equals("imgVw_Image_pt2_4_2")) ? this.imagePt2_4_2 :
			( rId.equals("imgVw_Image_pt2_5_1")) ? this.imagePt2_5_1 : (rId.equals("imgVw_Image_pt2_5_2")) ? this.imagePt2_5_2 :
			( rId.equals("imgVw_Image_l_pt1_1")) ? this.imageLPt1_1 : (rId.equals("imgVw_Image_l_pt1_2")) ? this.imageLPt1_2 :
			( rId.equals("imgVw_Image_l_pt2_1")) ? this.imageLPt2_1 : (rId.equals("imgVw_Image_l_pt2_2")) ? this.imageLPt2_2 :
			( rId.equals("imgVw_icon_pt1_1"))  ? this.iconPt1_1 : (rId.equals("imgVw_icon_pt1_2"))    ? this.iconPt1_2 :
			( rId.equals("imgVw_icon_pt1_3"))  ? this.iconPt1_3 : (rId.equals("imgVw_icon_pt1_4"))    ? this.iconPt1_4 :
			( rId.equals("imgVw_icon_pt2_2"))  ? this.iconPt2_2 : (rId.equals("imgVw_icon_pt2_3"))    ? this.iconPt2_3 :
			( rId.equals("imgVw_icon_pt2_4"))  ? this.iconPt2_4 : (rId.equals("imgVw_icon_pt2_5"))    ? this.iconPt2_5 :
			( rId.equals("imgVw_icon_l_pt1"))  ? this.iconLPt1  : (rId.equals("imgVw_icon_l_pt2"))    ? this.iconLPt2 : null;
	}

	/**
	 * Works like findImageView over 30 names: the 20 slot comment views, then the 10 group name
	 * views. Example: "txtVw_GroupName_l_pt1" returns groupNameLPt1, while "txtVw_Comment_l_pt3_1"
	 * returns null. A null rId throws NullPointerException, and callers must null-check the result
	 * before setting text.
	 */
	public TextView findTextView(String rId) {
		return (rId.equals("txtVw_Comment_pt1_1_1")) ? this.commentPt1_1_1 : (rId.equals("txtVw_Comment_pt1_1_2")) ? this.commentPt1_1_2 :
			(rId.equals("txtVw_Comment_pt2_2_2")) ? this.commentPt2_2_2 : (rId.equals("txtVw_Comment_pt2_2_1")) ? this.commentPt2_2_1 :
			(rId.equals("txtVw_Comment_pt2_3_2")) ? this.commentPt2_3_2 : (rId.equals("txtVw_Comment_pt2_3_1")) ? this.commentPt2_3_1 :
			(rId.equals("txtVw_Comment_pt1_2_2")) ? this.commentPt1_2_2 : (rId.equals("txtVw_Comment_pt1_2_1")) ? this.commentPt1_2_1 :
			(rId.equals("txtVw_Comment_pt1_3_2")) ? this.commentPt1_3_2 : (rId.equals("txtVw_Comment_pt1_3_1")) ? this.commentPt1_3_1 :
			(rId.equals("txtVw_Comment_pt1_4_1")) ? this.commentPt1_4_1 : (rId.equals("txtVw_Comment_pt1_4_2")) ? this.commentPt1_4_2 :
			(rId.equals("txtVw_Comment_pt2_4_1")) ? this.commentPt2_4_1 : (rId.equals("txtVw_Comment_pt2_4_2")) ? this.commentPt2_4_2 :
			(rId.equals("txtVw_Comment_pt2_5_1")) ? this.commentPt2_5_1 : (rId.equals("txtVw_Comment_pt2_5_2")) ? this.commentPt2_5_2 :
			(rId.equals("txtVw_Comment_l_pt1_1")) ? this.commentLPt1_1 : (rId.equals("txtVw_Comment_l_pt1_2")) ? this.commentLPt1_2 :
			(rId.equals("txtVw_Comment_l_pt2_1")) ? this.commentLPt2_1 : (rId.equals("txtVw_Comment_l_pt2_2")) ? this.commentLPt2_2 :
			(rId.equals("txtVw_GroupName_pt1_1")) ? this.groupNamePt1_1 : (rId.equals("txtVw_GroupName_pt1_2")) ? this.groupNamePt1_2 :
			(rId.equals("txtVw_GroupName_pt1_3")) ? this.groupNamePt1_3 : (rId.equals("txtVw_GroupName_pt1_4")) ? this.groupNamePt1_4 :
			(rId.equals("txtVw_GroupName_pt2_2")) ? this.groupNamePt2_2 : (rId.equals("txtVw_GroupName_pt2_3")) ? this.groupNamePt2_3 :
			(rId.equals("txtVw_GroupName_pt2_4")) ? this.groupNamePt2_4 : (rId.equals("txtVw_GroupName_pt2_5")) ? this.groupNamePt2_5 :
			(rId.equals("txtVw_GroupName_l_pt1")) ? this.groupNameLPt1 : (rId.equals("txtVw_GroupName_l_pt2")) ? this.groupNameLPt2 : null;
    }

	/**
	 * Covers only the 20 slot progress bars, named prog_Image plus the slot suffix, so
	 * "prog_Image_pt2_5_2" returns progressPt2_5_2. Group names and icons have no progress bar, so
	 * a pattern suffix without a slot number returns null.
	 */
	public ProgressBar findProgressBar(String rId) {
		return (rId.equals("prog_Image_pt1_1_1")) ? this.progressPt1_1_1 : (rId.equals("prog_Image_pt1_1_2")) ? this.progressPt1_1_2 :
			(rId.equals("prog_Image_pt2_2_2")) ? this.progressPt2_2_2 : (rId.equals("prog_Image_pt2_2_1")) ? this.progressPt2_2_1 :
			(rId.equals("prog_Image_pt2_3_2")) ? this.progressPt2_3_2 : (rId.equals("prog_Image_pt2_3_1")) ? this.progressPt2_3_1 :
			(rId.equals("prog_Image_pt1_2_2")) ? this.progressPt1_2_2 : (rId.equals("prog_Image_pt1_2_1")) ? this.progressPt1_2_1 :
			(rId.equals("prog_Image_pt1_3_2")) ? this.progressPt1_3_2 : (rId.equals("prog_Image_pt1_3_1")) ? this.progressPt1_3_1 :
			(rId.equals("prog_Image_pt1_4_1")) ? this.progressPt1_4_1 : (rId.equals("prog_Image_pt1_4_2")) ? this.progressPt1_4_2 :
			(rId.equals("prog_Image_pt2_4_1")) ? this.progressPt2_4_1 : (rId.equals("prog_Image_pt2_4_2")) ? this.progressPt2_4_2 :
			(rId.equals("prog_Image_pt2_5_1")) ? this.progressPt2_5_1 : (rId.equals("prog_Image_pt2_5_2")) ? this.progressPt2_5_2 :
			(rId.equals("prog_Image_l_pt1_1")) ? this.progressLPt1_1 : (rId.equals("prog_Image_l_pt1_2")) ? this.progressLPt1_2 :
			(rId.equals("prog_Image_l_pt2_1")) ? this.progressLPt2_1 : (rId.equals("prog_Image_l_pt2_2")) ? this.progressLPt2_2 : null;
    }

	/**
	 * Matches 20 frame layout names: the eight framelayout_N ids, the eight framelayout2_N ids,
	 * then the four l ids. Example: "framelayout2_3_f" returns frameLayout2_3F, but
	 * "framelayout_2_3_f" returns null. A null rId throws NullPointerException.
	 */
	public FrameLayout findFrameLayout(String rId) {
		return (rId.equals("framelayout_1_b")) ? this.frameLayout1B : (rId.equals("framelayout_2_b")) ? this.frameLayout2B :
			(rId.equals("framelayout_3_b")) ? this.frameLayout3B : (rId.equals("framelayout_4_b")) ? this.frameLayout4B :
			(rId.equals("framelayout_1_f")) ? this.frameLayout1F : (rId.equals("framelayout_2_f")) ? this.frameLayout2F :
			(rId.equals("framelayout_3_f")) ? this.frameLayout3F : (rId.equals("framelayout_4_f")) ? this.frameLayout4F :
			(rId.equals("framelayout2_5_b")) ? this.frameLayout2_5B :  (rId.equals("framelayout2_2_b")) ? this.frameLayout2_2B :
			(rId.equals("framelayout2_3_b")) ? this.frameLayout2_3B : (rId.equals("framelayout2_4_b"))  ? this.frameLayout2_4B :
			(rId.equals("framelayout2_5_f")) ? this.frameLayout2_5F :  (rId.equals("framelayout2_2_f")) ? this.frameLayout2_2F :
			(rId.equals("framelayout2_3_f")) ? this.frameLayout2_3F : (rId.equals("framelayout2_4_f"))  ? this.frameLayout2_4F :
			(rId.equals("framelayout_l_b")) ? this.frameLayoutLB : (rId.equals("framelayout_l_f")) ? this.frameLayoutLF :
			(rId.equals("framelayout2_l_b")) ? this.frameLayout2LB : (rId.equals("framelayout2_l_f")) ? this.frameLayout2LF : null;
    }
}
