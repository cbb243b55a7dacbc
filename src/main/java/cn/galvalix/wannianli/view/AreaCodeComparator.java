package cn.galvalix.wannianli.view;

import cn.galvalix.wannianli.bean.myselfbean.AreaCodeBean;

import java.util.Comparator;

public class AreaCodeComparator implements Comparator {

    @Override
    public int compare(Object object1, Object object2) {
        return compareAreaCodes((AreaCodeBean) object1, (AreaCodeBean) object2);
    }

    public int compareAreaCodes(AreaCodeBean object1, AreaCodeBean object2) {
        // Equal one values give 0. Otherwise returns -1 whenever object1's name is "@" or object2's one value is "#". Otherwise "#"
        // on object1 or "@" on object2 gives 1, and all else compares getOne() as text.
        if(object1.getOne().equals(object2.getOne())){
            return 0;
        }
        if(!object1.getName().equals("@")&&!object2.getOne().equals("#")){
            if(object1.getOne().equals("#")||object2.getOne().equals("@")){
                return 1;
            }else{
                return object1.getOne().compareTo(object2.getOne());
            }
        }else{
            return -1;
        }
    }

}
