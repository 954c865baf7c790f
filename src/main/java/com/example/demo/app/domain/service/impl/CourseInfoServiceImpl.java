/*
 * Returns the course information list straight from the joined query in AllocationRepository. The
 * repository already yields CourseInfoModel objects, so the service does no conversion.
 */
package com.example.demo.app.domain.service.impl;

import com.example.demo.app.domain.model.CourseInfoModel;
import com.example.demo.app.domain.service.CourseInfoService;
import com.example.demo.app.infra.repository.AllocationRepository;

import java.util.List;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;

/**
 * コース情報に関するサービスの実装クラス。
 * このクラスは、データベースから必要な情報を引っ張ってくる処理を実装します。
 */
@Service
@AllArgsConstructor
public class CourseInfoServiceImpl implements CourseInfoService {
    /**
     * The only dependency: course information is read through the allocation repository.
     */
    private final AllocationRepository allocationRepository;

    /**
     * 全てのコース情報を取得するメソッド。
     * データベースから全てのコース情報を取得し、CourseInfoModelのリストとして返します。
     *
     * @return CourseInfoModelのリスト
     */
    @Override
    public List<CourseInfoModel> findAll() {
        // リポジトリのfindAllJoinedAllocationメソッドを使用して、全てのコース情報を取得します。
        // この情報はCourseInfoModelのリストとして返されます。
        return allocationRepository.findAllJoinedAllocation();
    }
}
