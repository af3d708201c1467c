/*
 * Loads the time slots for a date and manages which slots the user has picked. GetVisitorTimeSlot
 * fetches the list through the view's user action and OtherDataModel and keeps it in
 * mVisitorTimeSlotBeans. isTimeSeleted then toggles the selected flag on those same beans,
 * allowing one unbroken run of slots that still have capacity, capped by the limit given to
 * setSurplus. Each helper rescans the list for selected indices, so list order defines adjacency.
 */
package com.welbelia.fun.visitorregister.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.other.model.OtherDataModel;
import com.welbelia.fun.visitorregister.other.model.OtherServerInterface;
import com.welbelia.fun.visitorregister.other.model.bean.VisitorTimeSlotBean;
import com.welbelia.fun.visitorregister.other.view.inter.GetVisitorTimeSlotView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class GetVisitorTimeSlotPresenter extends BasePresenter<GetVisitorTimeSlotView>
{
    private Subscription mSubscription;
    /**
     * Null until the first successful fetch. isTimeSeleted and the helpers read it without a null
     * check, so selection must not be attempted before data arrives.
     */
    private ArrayList<VisitorTimeSlotBean> mVisitorTimeSlotBeans;
    /**
     * Upper bound on how many slots may be selected. It stays 0 until setSurplus is called, and
     * with 0 every new selection is refused at the count check.
     */
    private int mSurplusUnit;
    private int mSurplusNum;

    public void GetVisitorTimeSlot(String date){
        if(!isViewAttached())return;

        // 数据请求及显示更新至View层
        final OtherServerInterface.GetVisitorTimeSlotArg arg= new OtherServerInterface.GetVisitorTimeSlotArg(date);
        // Cancels any request still running for an earlier date, so a slower old response cannot
        // overwrite the list for the new one.
        if(null!=mSubscription&&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
        mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<ArrayList<VisitorTimeSlotBean>>>()
        {
            @Override
            public Observable<ArrayList<VisitorTimeSlotBean>> call(UserInterface userInterface)
            {
                arg.setUser(userInterface);
                return OtherDataModel.GetVisitorTimeSlotObservable(arg);
            }
        }).subscribe(new Action1<ArrayList<VisitorTimeSlotBean>>()
        {
            @Override
            public void call(ArrayList<VisitorTimeSlotBean> visitorTimeSlotBeans)
            {
                // Stored before the attachment check so selection still has data after the view
                // detaches.
                mVisitorTimeSlotBeans=visitorTimeSlotBeans;
                if(!isViewAttached())return;
                getView().showGetVisitorTimeSlotSuccUi(arg,visitorTimeSlotBeans);
            }
        }, new Action1<Throwable>()
        {
            @Override
            public void call(Throwable throwable)
            {
                if(!isViewAttached())return;
                getView().showGetVisitorTimeSlotFailUi(arg);
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance)
    {
        super.detachView(retainInstance);
        // 请求中断
        if(null!=mSubscription&&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    /**
     * Returns the field itself, so selection changes made by isTimeSeleted are visible through it.
     */
    public ArrayList<VisitorTimeSlotBean> getVisitorTimeSlotBeans()
    {
        return mVisitorTimeSlotBeans;
    }

    /**
     * (1)以下情况检查不能选定或解除选定:
     *  a.已经选定数>=总额余量
     *  b.选定的日程与已选定日程的时间期间中有至少其中之一没有余量
     * (2)如果没有选定，选定当前的
     * (3)如果有已经选定的，下列情况检查不能选定：
     *  a.选定日程为非首或非尾，且与已选定日程不相邻、期间内含有没余量时
     * @param position
     * @return
     */
    public boolean isTimeSeleted(int position){
        // Applies one tap on the slot at position. It returns false when the tap is refused,
        // leaving the flags untouched, and true when the tap is accepted. position must be a valid
        // index into the loaded list, or get throws IndexOutOfBoundsException.
        VisitorTimeSlotBean slotBean=mVisitorTimeSlotBeans.get(position);
        // (1)当前选中逆操作
        if(slotBean.isSelected()){
            // (1-A) 首或尾可以逆选定
            if(isHeadOrTail(mVisitorTimeSlotBeans,position)){
                // Only an end of the run may be cleared, so the rest stays contiguous. For
                // example, with 2, 3 and 4 selected, tapping 2 or 4 deselects it but tapping 3 is
                // refused.
                slotBean.setSelected(false);
            // (1-B) 其它时则提示不可逆选定
            }else{
                showInfo(R.string.registerrecord_37);
                return false;
            }
        // (2)当前选中操作
        }else{
            // (2-A)该日程已经没有余量时不能选定
            if(slotBean.getSurplusCanBookNum()<=0){
                // A full slot is refused silently, with no message shown.
                return false;
            }

            // (2-B)检查总额余量
            // （已经选定数）>=（总额余量）时
            int selectCount=0;
            for(VisitorTimeSlotBean bean:mVisitorTimeSlotBeans){
                if(bean.isSelected()){
                    selectCount+=1;
                }
            }
            // Counts the slots already selected, not the ones this tap would add. With
            // mSurplusUnit 3 and three slots selected, any further tap is refused here.
            if((selectCount)>=mSurplusUnit){
                showInfo(R.string.registerrecord_42);
                return false;
            }
            // (2-C)未选定日程中的第一个选定 true
            if(isFirstSelected(mVisitorTimeSlotBeans)) {
                // Nothing is selected yet, so this slot starts a new run without further checks.
                slotBean.setSelected(true);
            // (2-D)已经选定后的检查
            }else{
                // (2-D-A)仅已经选定一个检查
                if(isOnlyOneSelected(mVisitorTimeSlotBeans)){
                    // (2-D-A-A)仅选定一个选定
                    if(isContinuousSelectable(mVisitorTimeSlotBeans,position)){
                        // Every slot between the single selected one and position has capacity, so
                        // the whole range is filled in; the map only serves as a set of indices to
                        // flag.
                        Map<Integer,Boolean> mapSelect=new HashMap<>();
                        // 将已经选定日程与当前日程之间的全部填入待选定集合
                        int selectIndex=0;
                        for(int i=0;i<mVisitorTimeSlotBeans.size();i++){
                            if(mVisitorTimeSlotBeans.get(i).isSelected()){
                                selectIndex=i;
                            }
                        }
                        // The span counts both ends. With slot 2 selected, tapping 5 gives 4
                        // slots: refused when mSurplusUnit is 3, and filled as 2 to 5 when it is 4
                        // or more.
                        if(Math.abs(position-selectIndex)+1>mSurplusUnit){
                            showInfo(R.string.registerrecord_42);
                            return false;
                        }
                        // 当前选定日程比已经选定日程晚
                        if(selectIndex<position){
                            for(int i=selectIndex;i<=position;i++){
                                mapSelect.put(i,true);
                            }
                            // 当前选定日程比已经选定日程早
                        }else{
                            for(int i=position;i<=selectIndex;i++){
                                mapSelect.put(i,true);
                            }
                        }
                        for(Integer i:mapSelect.keySet()){
                            mVisitorTimeSlotBeans.get(i).setSelected(true);
                        }
                    }else{
                        // 已经选定的全部取消
                        for(int i=0;i<mVisitorTimeSlotBeans.size();i++){
                            // A full slot lies between the two, so instead of joining them the old
                            // pick is dropped and the run restarts at position.
                            mVisitorTimeSlotBeans.get(i).setSelected(false);
                        }
                        // 当前日程选中
                        mVisitorTimeSlotBeans.get(position).setSelected(true);
                    }
                    // (2-D-B)两个或以上已经选定
                } else{
                    // (2-D-B-A)选定日程是否与已选定日程的首尾相邻
                    // 既不相邻也不可继续选定时，提示非连续
                    if(!(isContinuous(mVisitorTimeSlotBeans,position))
                        &&!(isContinuousSelectable(mVisitorTimeSlotBeans,position))){
                        // Refused when the tap is neither right next to the run nor reachable
                        // across slots that all have capacity.
                        showInfo(R.string.registerrecord_37);
                        return false;
                    }
                    // (2-D-B-B)期间内都有余量时，将中间的日程全部选定
                    if(isContinuousSelectable(mVisitorTimeSlotBeans, position)){
                        // Extends the run from its nearer end to position. For example, with 4 and
                        // 5 selected and slots 1 to 3 free, tapping 1 selects 1 to 5. A position
                        // between first and last matches neither branch, so nothing changes, yet
                        // true is returned.
                        Map<Integer,Boolean> mapSelect=new HashMap<>();
                        // 将已经选定日程首尾与当前日程之间的全部填入待选定集合
                        List<Integer> idxList=new ArrayList<>();
                        for(int i=0;i<mVisitorTimeSlotBeans.size();i++){
                            if(mVisitorTimeSlotBeans.get(i).isSelected()){
                                idxList.add(i);
                            }
                        }
                        int first=idxList.get(0);
                        int last=idxList.get(idxList.size()-1);
                        // 当前选定日程比已经选定日程早
                        if(position<first){
                            for(int i=position;i<=first;i++){
                                mapSelect.put(i,true);
                            }
                            // 当前选定日程比已经选定日程晚
                        }else if(position>last){
                            for(int i=last;i<=position;i++){
                                mapSelect.put(i,true);
                            }
                        }
                        for(Integer i:mapSelect.keySet()){
                            mVisitorTimeSlotBeans.get(i).setSelected(true);
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * True only when exactly one slot is flagged; zero or several slots give false.
     */
    private boolean isOnlyOneSelected(List<VisitorTimeSlotBean> visitorTimeSlotBeans)
    {
        List<Integer> idx=new ArrayList<>();
        for(int i=0;i<visitorTimeSlotBeans.size();i++){
            if(visitorTimeSlotBeans.get(i).isSelected()){
                idx.add(i);
            }
        }
        if(idx.size()==1){
            return true;
        }
        return false;
    }

    /**
     * Returns true when no slot is flagged, stopping at the first selected slot it meets.
     */
    private boolean isFirstSelected(List<VisitorTimeSlotBean> visitorTimeSlotBeans)
    {
        for(VisitorTimeSlotBean bean:visitorTimeSlotBeans){
            if(bean.isSelected()){
                return false;
            }
        }
        return true;
    }

    /**
     * Requires at least one selected slot, since get(0) on an empty index list throws.
     * isTimeSeleted calls it only for an already selected slot, which guarantees this.
     */
    private boolean isHeadOrTail(List<VisitorTimeSlotBean> visitorTimeSlotBeans, int idx)
    {
        List<Integer> listIdx=new ArrayList<>();
        for(int i=0;i<visitorTimeSlotBeans.size();i++){
            if(visitorTimeSlotBeans.get(i).isSelected()){
                listIdx.add(i);
            }
        }
        int first=listIdx.get(0);
        int last=listIdx.get(listIdx.size()-1);

        if((idx==first)||(idx==last)){
            return true;
        }
        return false;
    }

    /**
     * 判断当前日程与已经选定首个或尾个之间的日程是否都有余量
     * - 没有已经选定的时为可选定
     * @param visitorTimeSlotBeans
     * @param idx
     * @return
     */
    private boolean isContinuousSelectable(List<VisitorTimeSlotBean> visitorTimeSlotBeans, int idx)
    {
        List<Integer> idxList=new ArrayList<>();
        for(int i=0;i<visitorTimeSlotBeans.size();i++){
            if(visitorTimeSlotBeans.get(i).isSelected()){
                idxList.add(i);
            }
        }
        // 有已经选定的，进行连续性比较
        if(idxList.size()>0){
            // When position is earlier, the scan runs from idx to first-1; when it is later, it
            // runs from last to idx-1. The tapped slot's own capacity is checked by the caller. A
            // position between first and last is treated as selectable without any scan.
            int first=idxList.get(0);
            int last=idxList.get(idxList.size()-1);
            // 当前选定日程比已经选定的要早
            if(idx<first){
                // 中间有至少一个没余量时，肯定不能连续选定
                for(int i=idx;i<first;i++) {
                    if (visitorTimeSlotBeans.get(i).getSurplusCanBookNum() <= 0) {
                        return false;
                    }
                }
                // 当前选定日程比已经选定的要晚
            }else if(idx>last){
                // 中间有至少一个没余量时，肯定不能连续选定
                for(int i=last;i<idx;i++) {
                    if (visitorTimeSlotBeans.get(i).getSurplusCanBookNum() <= 0) {
                        return false;
                    }
                }
            }
        }
        return true;
    }


    /**
     * 判断当前选定的是否与已选定的为连续状态
     * 连续状态：
     * - 存在已经选定的
     * - 且当前选定的序号为已选定中的首个前或者尾个后
     * @param visitorTimeSlotBeans
     * @param idx
     * @return
     */
    private boolean isContinuous(List<VisitorTimeSlotBean> visitorTimeSlotBeans, int idx)
    {
        // Only the slot directly before the first selected slot, or directly after the last one,
        // counts. With 3 to 5 selected, 2 and 6 give true, while 1 or 7 give false.
        List<Integer> idxList=new ArrayList<>();
        for(int i=0;i<visitorTimeSlotBeans.size();i++){
            if(visitorTimeSlotBeans.get(i).isSelected()){
                idxList.add(i);
            }
        }
        // 首个前
        if(idxList.size()>0&&((idxList.get(0)-1)==idx))return true;
        // 尾个后
        if(idxList.size()>0&&((idxList.get(idxList.size()-1)+1)==idx))return true;
        return false;
    }

    /**
     * Must be called before selection starts. surplusUnit becomes the cap used by isTimeSeleted,
     * and surplusNum is stored alongside it.
     */
    public void setSurplus(int surplusUnit, int surplusNum)
    {
        mSurplusUnit = surplusUnit;
        mSurplusNum = surplusNum;
    }
}
