package com.briterio.interests;

public final class R {
	private R() {}

	public static final class id {
		private id() {}

		public static final int background = 2131361915;
		public static final int btnSave = 2131361981;
		public static final int btnSkip = 2131361988;
		public static final int container = 2131362066;
		public static final int contentContainer = 2131362070;
		public static final int favoriteBtn = 2131362213;
		public static final int guidelineBottom = 2131362263;
		public static final int guidelineEnd = 2131362264;
		public static final int guidelineStart = 2131362265;
		public static final int guidelineTop = 2131362266;
		public static final int imgArrow = 2131362301;
		public static final int imgThumbnail = 2131362328;
		public static final int interestItemContainer = 2131362361;
		public static final int interestSubtitle = 2131362362;
		public static final int interestTitle = 2131362363;
		public static final int listview = 2131362398;
		public static final int separator = 2131362658;
		public static final int toolbar = 2131362779;
		public static final int txtBody = 2131362800;
		public static final int txtTitle = 2131362837;
		public static final int txt_toolbar_title = 2131362861;
	}

	public static final class layout {
		private layout() {}

		public static final int interest_li_item = 2131558537;
		public static final int interests_intake_fragment = 2131558538;
		public static final int interests_select_all_interest_item = 2131558539;
		public static final int settings_interests_li = 2131558687;
	}
}
