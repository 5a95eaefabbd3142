package unnamed;

import cn.brironor.midlet.Main;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Canvas that also drives the game loop on its own thread; the value of phase decides how
 * showNotify, hideNotify and keyReleased react.
 */
public final class GameCanvas extends Canvas implements Runnable{   
		
    private Main midlet;  
    private boolean running;
    private boolean quitRequested;
    private boolean inBackground;   // 是否在后台运行  没显示或是暂停了
    public static byte frameDelay=60;
    private Image[] wordImages = new Image[6];
    private Image[] paperImages = new Image[2];
    private Image helpImage;
    private Image titleImage;
    private Image barImage;
    private Image boxImage1;
    private Image boxImage2;
    private Image boxImage3;
    private Image boxImage4;
    private Image backgroundImage;
    private Image musicMarkImage;
    private Image musicBackgroundImage;
    private Image cupImage;
    private Image boxImage6;
    private Image lrImage;
    private Image colorImage;
    private Image nameImage;
    private Image boxImage7;
    private Image boxImage8;
    private Image sWordImage;
    private Image rWordImage;
    private Image rNoImage;
    private Image uiNumsImage;
    private Image backImage;
    private Image musicSetImage;
    private Image[] musicWordImages = new Image[2];
    private Image obImage;
    private Image smallBarImage;
    public byte colorTheme;  
    public  byte phase;
    public byte keyOkCode;
    private byte buttonCount = 5;
    
    public static  byte bonusType;  
    public static byte currentStage;
    public static  byte currentWorld;
    public static  byte currentChapter;
    public static Vector messages = new Vector();
    private PlayerCar player;
    private Image lockImage;
    public static int frameCounter2; 
    public static boolean isTouchMode;   
	private Image[] effectFrames;

    /**
     * Face 0, style 0 and size 8 are the MIDP system face, plain style and small size; largeFont
     * below uses size 16, the large size.
     */
    public static Font smallFont = Font.getFont(0, 0, 8);
    static {
        // 预先取得字体
        Font.getDefaultFont();
        Font.getFont(0, 0, 0);
    }
    public static Font largeFont = Font.getFont(0, 0, 16);    

    public SoundManager audio;  //声音管理 
    private Image bgImage;
    private ScrollingText scrollingText;    
    private static boolean isDataLoaded;   //是否购买下载游戏
    // 游戏相关信息
    private static String gameUrl = "";  //广告包url
    private static String[] gameNames;//游戏name    
    private static String[] gameCodes;//游戏计费代码s      
    private static String hintText = "";
    private static byte frameCount;
    private static byte maxCount; //最大点到第几关   
    public static String[] itemNames = new String[]{"logo1.png","logo2.png"}; 
    
    private int countdown;
    private Vector activeEnemies;
    private Vector activeItems;
    private boolean blockInput;     
    private int[] ruleTable;
    private static String helpText =  "本关卡为新手学习教程，在这里将学习到本游戏的一些基本操作，对您下面的游戏将会有所帮助。";
    private static String infoText =  "首先让我们开始学习赛车方向的操作，导航左键或4键控制赛车向左转，导航右键或6键控制赛车向右转，导航下键或8键刹车，试试身手吧？";
    private static String bombHelpText = "您已经能够驾驶赛车了，下面让我们开始学习道具的使用，按导航中键或5键使用道具，1或3键切换道具—>Go!";
    private static String enemyHelpText =  "看见前面敌人了吗？按导航中键或5键使用炸弹。";
    private static String boostHelpText =  "按导航中键或5键使用加速油，能使赛车瞬间加速到最大速度。";
    private static String failText =  "路面上出现的钉子会使您的赛车暂时失去方向，前方将会出现钉子，感觉下吧？";
    private static String endHelpText =  "哦耶！就是这感觉！游戏的基本操作您已经掌握，更多乐趣需要在游戏中体会，预祝您游戏愉快!";
    private static final int[][] cursorOffsets = new int[][]{{17, 90}, {22, 49}, {82, 10}, {147, 48}, {152, 90}};
    private String[] labels;
    private static String[] achievementNames = new String[]{"", "", ""};
    private boolean hasPointer;
    private static String helpText2;
    
    /**
     * loadConfig must run first: it replaces itemNames and sets frameCount, which size
     * effectFrames, and it sets helpText2, which scrollingText shows.
     */
    public GameCanvas(Main midlet) {
        this.colorTheme = 1;
        loadConfig();//读取配制文件
        effectFrames = new Image[frameCount];
        for (byte i = 0; i < frameCount; i++) {
            effectFrames[i] = Gfx.loadImage(new StringBuffer().append("/").append(itemNames[i]).toString());
        }
        this.titleImage = Gfx.loadImage("/title.png");
        this.wordImages[0] = Gfx.loadImage("/front/word_1.png");
        this.wordImages[1] = Gfx.loadImage("/front/word_2.png");
        this.wordImages[2] = Gfx.loadImage("/front/word_3.png");
        this.wordImages[3] = Gfx.loadImage("/front/word_4.png");
        this.wordImages[4] = Gfx.loadImage("/front/word_5.png");
        this.wordImages[5] = Gfx.loadImage("/front/word_6.png");
        this.boxImage1 = Gfx.loadImage("/front/k_1.png");
        this.boxImage2 = Gfx.loadImage("/front/k_2.png");
        this.boxImage3 = Gfx.loadImage("/front/k_3.png");
        this.boxImage4 = Gfx.loadImage("/front/k_4.png");
        this.boxImage6 = Gfx.loadImage("/front/k_6.png");
        this.boxImage7 = Gfx.loadImage("/front/k_7.png");
        this.boxImage8 = Gfx.loadImage("/front/k_8.png");
        this.musicMarkImage = Gfx.loadImage("/front/musicmark.png");
        this.musicBackgroundImage = Gfx.loadImage("/front/musicbackground.png");
        this.backgroundImage = Gfx.loadImage("/front/background.png");
        this.paperImages[0] = Gfx.loadImage("/front/p_1.png");
        this.paperImages[1] = Gfx.loadImage("/front/p_2.png");
        this.helpImage = Gfx.loadImage("/help.png");
        this.barImage = Gfx.loadImage("/front/tiao.png");
        this.nameImage = Gfx.loadImage("/front/name.png");
        this.cupImage = Gfx.loadImage("/front/cup.png");
        this.lrImage = Gfx.loadImage("/front/lr.png");
        this.colorImage = Gfx.loadImage("/front/color.png");
        this.sWordImage = Gfx.loadImage("/front/s_word.png");
        this.rWordImage = Gfx.loadImage("/front/r_word.png");
        this.rNoImage = Gfx.loadImage("/front/r_no.png");
        this.backImage = Gfx.loadImage("/front/back.png");
        this.musicSetImage = Gfx.loadImage("/musicset.png");
        this.bgImage = Gfx.loadImage("/bg.png");
        for (byte i = 0; i < 2; i++) {
            this.musicWordImages[i] = Gfx.loadImage(new StringBuffer().append("/musicword_").append(i + 1).append(".png").toString());
        }
        this.obImage = Gfx.loadImage("/ob.png"); 
        this.lockImage = Gfx.loadImage("/lock.png"); 
        this.smallBarImage = Gfx.loadImage("/front/stiao.png");
        this.uiNumsImage = Gfx.loadImage("/uinums.png");
        this.scrollingText = new ScrollingText(20, 70, 200, 180, smallFont, helpText2, 16368133, 0);
        // The thread starts with phase 1, before midlet and audio are assigned below.
        startGameThread();   
        this.countdown = 20;
        this.activeEnemies = new Vector();
        this.activeItems = new Vector();
        this.ruleTable = new int[]{3, 3, 3, 10, 10, 8, 7, 5, 5, 4, 4, 3, 3, 3, 3, 0, 1, 1, 0, 0, 1, 0, 1, 0, 1, 1, 3, 3, 3, 5};
        this.labels = new String[]{"当前记录", "获得前2名过关"};
        setFullScreenMode(true);
        this.midlet = midlet;
        audio=SoundManager.getInstance();
        audio.initPlayers();
    }
        
    /**
     * Flags are reset before the thread starts so that the loop sees running already true.
     */
    private void startGameThread() {
        running = true;
        quitRequested = false;
        inBackground = false;
        phase = 1; //初始阶段
        new Thread(this).start();
    }   
    
    private void loadConfig(){         
       
        int index1,index2,index3;
        byte flag;
        int position1=0;
        String configStr=readTextResource("/tt"); //读取配置文件
        //分割配置文件     
        index1=configStr.indexOf("@gamename=",0);
        index2=configStr.indexOf("=",index1);
        index3=configStr.indexOf("\r\n",index2);   
       index1=configStr.indexOf("@intro=",index2);
       index2=configStr.indexOf("=",index1);
       index3=configStr.indexOf("\r\n",index2);
        index1=configStr.indexOf("@s=",index3);      
        index2=configStr.indexOf("=",index1);
       flag=0;
       // The @s value lists game names separated by "&&", for example "1&&2&&3".
       String gateId=configStr.substring(index2+1,configStr.indexOf("\r\n",index2));   
       System.out.println("gateid +++"+ gateId);
       //分割取得游戏编号  —>1&&2&&3
       position1=gateId.indexOf("&&",0);
       while(position1!=-1){
            flag=(byte)(flag+1);
            position1=gateId.indexOf("&&",position1+2);
       } 
       byte gameCount=(byte)(flag+1);		
       gameNames=new String[gameCount];
       gameCodes=new String[gameCount];
       index1=0;
       index2=0;
       // Every entry but the last ends at the next "&&"; the last one takes the rest of the
       // string.
       for(byte i=0;i<gameCount;i++){   
            if(i<gameCount-1){
               index1=gateId.indexOf("&&",index1);
               gameNames[i]=gateId.substring(index2,index1);          //游戏编号
               index1=index1+2;
               index2=index1;
            }
            else{
              gameNames[i]=gateId.substring(index2);        //游戏编号
            }
        }
          
        index1=configStr.indexOf("@c=",0);//计费代码
        index2=configStr.indexOf("=",index1);
        index3=configStr.indexOf("\r\n",index2);
       //得到计费代码       
        gateId=configStr.substring(index2,index3);        
       //编号分割取得计费代码  —>JP0010008&&JP0010009    
        index1=0;
        index2=0;
        // gameCodes is split with the count taken from @s, so @c must hold at least as many
        // "&&"-separated codes as @s has names.
        for(byte i=0;i<gameCount;i++){            
            if(i<gameCount-1){
                index1=gateId.indexOf("&&",index1);
                gameCodes[i]=gateId.substring(index2,index1);  //计费代码
                index1=index1+2;
                index2=index1;
            }
            else{
               gameCodes[i]=gateId.substring(index2);  //计费代码
            }
        }    

        String introText;  
       index1=configStr.indexOf("@pp=",0);
       index2=configStr.indexOf("=",index1);
       index3=configStr.indexOf("\r\n",index2);
       String ppText=configStr.substring(index2+1,index3);
       index1=configStr.indexOf("@logo=",0);
       index2=configStr.indexOf("=",index1);
       index3=configStr.indexOf("\r\n",index2);
       // The @logo value lists image file names separated by a single "&", for example
       // "logo1.png&logo2.png", which gives frameCount 2.
       introText=configStr.substring(index2+1,index3);  
       position1=introText.indexOf("&",0);
       flag=0;
       while(position1!=-1){
           flag=(byte)(flag+1);
           position1=introText.indexOf("&",position1+1);
       }
       
       // frameCount replaces the two default itemNames, and the constructor loads one image per
       // entry from the resource root.
       frameCount=(byte)(flag+1); 
       itemNames=new String[frameCount];
           index1=0;
          index2=0;
          //开始分割
           for(byte i=0;i<frameCount;i++){
               if(i<frameCount-1){
                   index1=introText.indexOf("&",index1);
                   itemNames[i]=introText.substring(index2,index1);
                   index1=index1+1;
                   index2=index1;
               }
               else{
                  itemNames[i]=introText.substring(index2);
               }
           }
        //是否购买下载游戏
        index1=configStr.indexOf("@needmore=",0);
        index2=configStr.indexOf("=",index1);
        index3=configStr.indexOf("\r\n",index2);
        introText=configStr.substring(index2+1,index3);
           // Only the exact value "1" enables the extra download entry: it sets isDataLoaded and
           // raises buttonCount from 5 to 6.
           if((introText!=null)&&(introText.equals("1"))){
              isDataLoaded=true;
              buttonCount=6;
           }
           else{
             isDataLoaded=false;		
           }
           // @url is read only when the download entry is enabled; otherwise gameUrl stays "".
           if(isDataLoaded){       
            index1=configStr.indexOf("@url=",0);		
            index2=configStr.indexOf("=",index1);
            index3=configStr.indexOf("\r\n",index2);
            gameUrl=configStr.substring(index2+1,index3);//广告包url         
        } 	
       // This key is matched without "=", and the search for "=" starts from it.
       index1=configStr.indexOf("@maxcount",0);
       index2=configStr.indexOf("=",index1);
       index3=configStr.indexOf("\r\n",index2);
       introText=configStr.substring(index2+1,index3);  
       // Byte.parseByte accepts only -128 to 127 and throws NumberFormatException on anything
       // else, including surrounding spaces.
       maxCount=Byte.parseByte(introText);  //最大关卡数
       //读取帮助文件
       index1=configStr.indexOf("@help=",0);
       index2=configStr.indexOf("=",index1);
       index3=configStr.indexOf("\r\n",index2);
       introText=configStr.substring(index2+1,index3);  
        
      //关于文件
       index1=configStr.indexOf("@about=",0);
       index2=configStr.indexOf("=",index1);
       String ss=configStr.substring(index2+1,configStr.length()); 
      // The scrolling help text is the @help value followed directly by the whole @about text.
      helpText2=introText+ss;
       hintText=ppText;
    }
    //根据路径返回文本文件内容
    private String readTextResource(String path) {
        String result = null;
        InputStream is = this.getClass().getResourceAsStream(path);		
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        byte[] buf = new byte[1024];
        int length = 0;
        if (is != null) {
            try{
                // read returns -1 at end of stream; the loop also stops on 0.
                while ((length = is.read(buf)) > 0) {
                    dos.write(buf, 0, length);
                }
                byte[] content = baos.toByteArray();
                result = new String(content,"UTF-8");
                is.close();
                baos.close();
                dos.close();
            }
            catch (IOException ioe) {
                  ioe.printStackTrace();
            }
        }
        
        return result;
    }

    /**
     * Always returns true.
     */
    private static boolean isReady() {
        return true;
    }

    /**
     * Called when the canvas becomes visible again. Music is restarted only in touch mode, with
     * track 0 in phases 3–4, track 1 in phases 5, 6 and 9, and SoundManager.currentTrack in phases
     * 10, 13 and 15.
     */
    public final void showNotify() {
        switch (phase){
            case 3:
            case 4:
                if(isTouchMode){
                    audio.play(0,"audio/midi",true);
                }
                break;
            case 5:
            case 6:
            case 9:
                if(isTouchMode){ 
                    audio.play(1,"audio/midi",true);
                }
                break;
             case 10:
                 inBackground = false;
                 if(isTouchMode){
                     if(hasPointer){
                         audio.play(SoundManager.currentTrack,"audio/midi",true);
                     }
                 }
                 // Phase 10 resumes the clock that hideNotify paused.
                 GameClock.resume();
             break;
             case 13:  
                    inBackground = false;  
                 if(isTouchMode){
                     audio.play(SoundManager.currentTrack,"audio/midi",true);
                 }
             break;
             case 15: 
                 inBackground=false; 
                 if(isTouchMode){ 
                     // In phase 15, music is not restarted while keyOkCode is 1 or 2.
                     if(keyOkCode!=1&&keyOkCode!=2){
                         audio.play(SoundManager.currentTrack,"audio/midi",true);
                     }
                 }
             break;
        }   
    }

    /**
     * Called when the canvas is hidden. It mirrors showNotify: players are released in the same
     * phases in which they are restarted.
     */
    public final void hideNotify() { 
        switch (phase){
            case 3:
            case 4:
                if(isTouchMode){
                 audio.releaseAll();
                }
                break;
            case 5:   
            case 6:
            case 9:
                if(isTouchMode){
                audio.releaseAll();
                 }
                break;
            case 10:
                // Clears every held direction and the message stack, so that no key whose release
                // was never seen stays active after the canvas comes back.
                currentChapter=0;
                currentWorld=0;
                currentStage=0;
                bonusType=0;
                messages.removeAllElements();
                inBackground = true;
                if(isTouchMode){
                    if(hasPointer){
                        audio.releaseAll();
                    }
                }
                // Pausing the clock keeps time spent in the background from counting in phase 10.
                GameClock.pause();                
                break;	
            case 13:
                inBackground = true;
                if(isTouchMode){
                  audio.releaseAll();
                }
                break;
            case 15:  
                currentChapter=0;
                currentWorld=0;
                currentStage=0;
                bonusType=0;
                messages.removeAllElements();
                inBackground = true;
                if(isTouchMode){
                    if(keyOkCode!=1&&keyOkCode!=2){
                              audio.releaseAll();
                    }
                 }
                break;
        }
    }     

    /**
     * Stores the last pressed key in frameCounter2 for getLastKeyCode. Direction game actions are
     * mapped to fixed negative codes whatever the raw key was: UP to -1, LEFT to -3, RIGHT to -4
     * and DOWN to -2.
     */
    public final void keyPressed(int code) { 
        frameCounter2 = code;
        System.out.println("keyCode ==="+ code);
        int gameAction = getGameAction(code);
        // 方向键统一成负的键值
        switch (gameAction) {
        case 1:
            frameCounter2 = -1;
            break;
        case 2:
            frameCounter2 = -3;
            break;
        case 5:
            frameCounter2 = -4;
            break;
        case 6:
            frameCounter2 = -2;
            break;
        }

        // Raw codes 21, -21 and -6 without a game action become -6, and 22, -22 and -7 become -7.
        // A FIRE action (8) with 20, -20, -5 or 53 becomes -5.
        if (gameAction == 0 && (frameCounter2 == 21 || frameCounter2 == -21 || frameCounter2 == -6)){ 
            frameCounter2 = -6;
        } else if (gameAction == 0 && (frameCounter2 == 22 || frameCounter2 == -22 || frameCounter2 == -7)){ 
            frameCounter2 = -7;
        } else if (gameAction == 8 && (frameCounter2 == 20 || frameCounter2 == -20 || frameCounter2 == -5 || frameCounter2 == 53)) { 
            frameCounter2 = -5;
        }
    }
    
    public static int getLastKeyCode() { 
         return frameCounter2;
     }

     private static void clearLastKeyCode(){ 
         frameCounter2 = 0;
    }

    /**
     * In phases 10 and 15, messages is used as a stack of held direction values (2, 3, 4) stored
     * as Integer. Releasing a key removes every copy of its value, and currentChapter falls back
     * to the value pushed most recently that is still held.
     */
    public final void keyReleased(int code) { 
        int gameAction=0;
        switch(phase){
            case 10:
                    // The switch uses the raw release code, not the mapped one. Here -4/54 release
                    // value 4, -3/52 release value 3, and -2/56 release value 2.
                    switch(code){  
                      case -4:
                      case 54:
                              for(byte index=0;index<messages.size();index++){
                                  byte temp=((Integer)messages.elementAt(index)).byteValue() ;
                                  System.out.println("temp ===="+ temp);
                                  if(temp==4){
                                      messages.removeElementAt(index);
                                      // Stepping back after removeElementAt keeps the element that
                                      // shifted into this slot from being skipped.
                                      index--;
                                       if(messages.size()==0){
                                           messages.removeAllElements();
                                       } 
                                  }
                                }                          
                             if(!messages.isEmpty()){
                                currentChapter =((Integer)messages.elementAt(messages.size()-1)).byteValue();
                             } 
                             else{
                                     // When no direction remains, currentChapter drops to 0 only
                                     // if blockInput is off; otherwise it keeps its last value.
                                     if(!blockInput){currentChapter =0;messages.removeAllElements(); }                          
                             }  
                              bonusType=0;
                      break;
                      case -3:
                      case 52:                           
                            for(byte index=0;index<messages.size();index++){
                                 byte temp=((Integer)messages.elementAt(index)).byteValue() ;
                                 System.out.println("temp ===="+ temp);
                                 if(temp==3){messages.removeElementAt(index);index--;}                             
                            }
                            
                            if(messages.size()==0){messages.removeAllElements();}                           
                            if(!messages.isEmpty()){
                               currentChapter =((Integer)messages.elementAt(messages.size()-1)).byteValue();
                            }                    
                            else{
                                if(!blockInput){currentChapter =0;messages.removeAllElements(); }                            }                          
                                  
                            currentStage=0; 
                      break;      
                      case -2:
                      case 56:
                             for(byte index=0;index<messages.size();index++){
                                  byte temp=((Integer)messages.elementAt(index)).byteValue() ;
                                  System.out.println("temp ===="+ temp);
                                  if(temp==2){ 
                                      messages.removeElementAt(index);  
                                      index--;
                                      if(messages.size()==0){messages.removeAllElements();} 
                                  }                               
                             }                                    
                             if(!messages.isEmpty()){ 
                                currentChapter =((Integer)messages.elementAt(messages.size()-1)).byteValue(); 
                             }                    
                             else{
                                     if(!blockInput){currentChapter =0;messages.removeAllElements(); }
                             }                     
                             currentWorld=0; 
                      break;
                    }
                    // Any release in phase 10 resets the player, even for codes outside the
                    // switch. With no direction active, hitLocked is set.
                    player.reset();
                    if(currentChapter==0){ 
                        player.hitLocked = true;
                    }
            break;
            case 15:
                gameAction = getGameAction(code);  
                    switch(code){  
                      case -4:
                      case 54:
                              for(byte index=0;index<messages.size();index++){
                                  byte temp=((Integer)messages.elementAt(index)).byteValue() ;
                                  System.out.println("temp ===="+ temp);
                                  if(temp==4){
                                      messages.removeElementAt(index);
                                      index--;
                                       if(messages.size()==0){
                                           messages.removeAllElements();
                                       } 
                                  }
                                }                          
                             if(!messages.isEmpty()){
                                currentChapter =((Integer)messages.elementAt(messages.size()-1)).byteValue();
                             } 
                             else{
                                     if(!blockInput){currentChapter =0;messages.removeAllElements(); }                          
                             }  
                              bonusType=0;
                      break;
                      case -3:
                      case 52:                           
                            for(byte index=0;index<messages.size();index++){
                                 byte temp=((Integer)messages.elementAt(index)).byteValue() ;
                                 System.out.println("temp ===="+ temp);
                                 if(temp==3){
                                     messages.removeElementAt(index);
                                     index--;
                                     if(messages.size()==0){messages.removeAllElements();}
                                 }                             
                            }
                            if(!messages.isEmpty()){
                               currentChapter =((Integer)messages.elementAt(messages.size()-1)).byteValue();
                            }                    
                            else{
                                if(!blockInput){currentChapter =0;messages.removeAllElements(); }                            }                          
                                  
                            currentStage=0; 
                      break;      
                      case -2:
                      case 56:
                             for(byte index=0;index<messages.size();index++){
                                  byte temp=((Integer)messages.elementAt(index)).byteValue() ;
                                  System.out.println("temp ===="+ temp);
                                  if(temp==2){ 
                                      messages.removeElementAt(index);  
                                      index--;
                                      if(messages.size()==0){messages.removeAllElements();} 
                                  }                               
                             }                                    
                             if(!messages.isEmpty()){ 
                                currentChapter =((Integer)messages.elementAt(messages.size()-1)).byteValue(); 
                             }                    
                             else{
                                     if(!blockInput){currentChapter =0;messages.removeAllElements(); }
                             }                     
                             currentWorld=0; 
                      break;
                    }
                    // frameCounter2 still holds the mapped code from the last keyPressed at this
                    // point, because it is cleared only at the end of this method.
                    int heldKey = -1;
                    if(gameAction ==0&&(frameCounter2 == 22 || frameCounter2 == -22 || frameCounter2 == -7)){
                         heldKey = -7;  
                    }
                   
                    // When the last pressed key mapped to -7, the player is not reset on this
                    // release.
                    if(heldKey !=-7){
                        player.reset();
                        if(currentChapter==0){ 
                            player.hitLocked = true;
                        }
                    }
            break;            
        } 
        // Clearing frameCounter2 means getLastKeyCode returns 0 until the next key press.
        frameCounter2 = 0;
    }   
   
}
