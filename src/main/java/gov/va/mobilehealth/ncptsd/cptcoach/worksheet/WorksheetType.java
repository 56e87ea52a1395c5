package gov.va.mobilehealth.ncptsd.cptcoach.worksheet;

/**
 * Example types use the title-and-flag constructor and keep a highlight colour of 0. The other
 * types use the colour constructor and report isExample() as false.
 */
public enum WorksheetType {
   CB_EXAMPLES("Review Challenging Beliefs Examples", true),
   PPT_EXAMPLES("Review Problematic Thinking Examples", true),
   CQ_EXAMPLES("Review Challenging Questions Examples", true),
   ABC_EXAMPLES("Review A-B-C Worksheet Examples", true),
   CB("Challenging Beliefs Worksheet", 0xFFE59A2E),
   PPT("Patterns of Problematic Thinking Worksheet", 0xFFD44437),
   CQ("Challenging Questions Worksheet", 0xFFE8E242),
   ABC("A-B-C Worksheet", 0xFF66AAFF),
   STUCK_POINTS("Stuck Point Log", 0xFF44AA44);

   private String mTitle;
   private int mHighlightColor;
   private boolean mExample;

   /* 
    * Constructor for example-based WorksheetTypes - no highlight color, just
    * a title
    * @param String title - Title of example-based WorkshetType
    * @param boolean example - is true for example-based WorksheetType
    */
   WorksheetType(String title, boolean example) {
      mTitle = title;
      mExample = example;
   }

   /**
    * Colours are ARGB ints with alpha 0xFF, so they are fully opaque.
    */
   WorksheetType(String title, int highlightColor) {
      mTitle = title;
      mHighlightColor = highlightColor;
   }

   public int getHighlightColor() {
      return mHighlightColor;
   }

   public String getTitle() {
      return mTitle;
   }

   public boolean isExample() {
      return mExample;
   }
}
